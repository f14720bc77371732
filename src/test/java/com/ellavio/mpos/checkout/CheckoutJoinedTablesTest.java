/*
 * Runs a grouped checkout end to end. It seeds two tables with lines on the server, joins them,
 * then checks them out from the grouped page's sheet through the join-tables picker, and checks
 * the total, the recorded sale and both tables' status.
 */
package com.ellavio.mpos.checkout;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.JoinTablesActivity;
import com.ellavio.mpos.activities.QrScreenActivity;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.adyen.databinding.ActivityJoinTableBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Checkout of joined tables: the tables of a group, picked on the checkout tables screen, are checked out together. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJoinedTablesTest {

    @Test
    public void joinedTablesAreCheckedOutTogether() throws Exception {
        try (App app = new App()) {
            // Table 3 gets 2 x 3.20 = 6.40 and table 4 gets 1 x 8.50. The returned objects are the
            // server's own, so the status checks at the end read their state after checkout.
            JsonObject three = Checkouts.occupy(app, "3", null, "Pils", 2, 3.2);
            JsonObject four = Checkouts.occupy(app, "4", null, "Croque monsieur", 1, 8.5);
            Checkouts.join(app, "3", "4");
            app.openDashboard();

            // The joined tables are shown on the grouped page, so the pager is switched to it
            // before the sheet is opened.
            Plan.page(app, LanguageManager.getInstance().getGroupedPageName());
            Plan.sheet(app, "1_3");
            app.click(LanguageManager.getInstance().getCheckout());
            app.waitForDialog(LanguageManager.getInstance().getGroupCheckoutText());
            // Choosing Group leads to the join-tables picker instead of a single-table checkout.
            app.click(LanguageManager.getInstance().getGroup());
            app.waitFor(JoinTablesActivity.class);
            // Both members are picked before the ripple button confirms the choice.
            app.click("1_3");
            app.click("1_4");
            app.click(ActivityJoinTableBinding.bind(((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0)).rippleView);
            app.waitFor(CheckoutActivity.class);

            ActivityCheckoutBinding screen = Plan.checkoutScreen(app);
            // 6.40 + 8.50 = 14.90, the lines of both tables together.
            assertEquals("14.90", Checkouts.text(screen.totalAmountText));
            Checkouts.pay(app, screen.cashPaymentView, "14.90");
            Checkouts.confirm(app);

            app.waitFor(QrScreenActivity.class);
            // A single sale holds both tables' lines, two in all.
            assertEquals(2, Checkouts.sales(app).get(0).getAsJsonObject().getAsJsonArray("lines").size());
            // Status 0 on both members shows that each one was freed.
            assertEquals(0, three.get("tableStatus").getAsInt());
            assertEquals(0, four.get("tableStatus").getAsInt());
        }
    }
}
