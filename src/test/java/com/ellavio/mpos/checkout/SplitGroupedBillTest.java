/*
 * Tables 3 and 4 are occupied, joined, and opened from the grouped page as sheet "1_3". Splitting
 * asks whether to split by group, and choosing the group opens SplitBillGroupedActivity. There
 * every line of both tables starts chosen. The toolbar's "all" item is toggled off and on, and the
 * whole 14.90 is paid in cash, freeing both tables.
 */
package com.ellavio.mpos.checkout;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.QrScreenActivity;
import com.ellavio.mpos.activities.SplitBillGroupedActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bill of joined tables is split across them: the lines chosen on each table's page are paid together. */
@RunWith(RobolectricTestRunner.class)
public class SplitGroupedBillTest {

    @Test
    public void linesOfJoinedTablesArePaidTogether() throws Exception {
        try (App app = new App()) {
            // 2 × 3.2 = 6.40 on table 3, and 8.50 on table 4.
            JsonObject three = Checkouts.occupy(app, "3", null, "Pils", 2, 3.2);
            JsonObject four = Checkouts.occupy(app, "4", null, "Croque monsieur", 1, 8.5);
            Checkouts.join(app, "3", "4");
            app.openDashboard();

            Plan.page(app, LanguageManager.getInstance().getGroupedPageName());
            Plan.sheet(app, "1_3");
            app.click(LanguageManager.getInstance().getSplitBill());
            app.waitForDialog(LanguageManager.getInstance().getGroupSplitBillText());
            app.click(LanguageManager.getInstance().getGroup());
            SplitBillGroupedActivity splitScreen = app.waitFor(SplitBillGroupedActivity.class);
            // Each table has its page; all their lines are chosen at first. The toolbar's item clears this page, then chooses it again.
            app.waitUntil("both tables' pages", 5000, () -> app.texts().contains("Croque monsieur"));
            TextView selected = splitScreen.findViewById(R.id.ie);
            // The first click clears the page in front, table 3's, leaving only table 4's 8.50.
            app.click(app.application.getString(R.string.allString));
            assertEquals("EUR 8.50", Checkouts.text(selected));
            // The second click chooses table 3's lines again: 6.40 + 8.50 = 14.90.
            app.click(app.application.getString(R.string.allString));
            assertEquals("EUR 14.90", Checkouts.text(selected));
            app.click(LanguageManager.getInstance().getProceedText());
            app.pass(1000);

            ActivityCheckoutBinding screen = Plan.checkoutScreen(app);
            assertEquals("14.90", Checkouts.text(screen.totalAmountText));
            Checkouts.pay(app, screen.cashPaymentView, "14.90");
            Checkouts.confirm(app);

            app.waitFor(QrScreenActivity.class);
            // One sale holds both tables' lines, the Pils and the croque monsieur.
            assertEquals(2, Checkouts.sales(app).get(0).getAsJsonObject().getAsJsonArray("lines").size());
            // Both joined tables are freed by the single checkout.
            assertEquals(0, three.get("tableStatus").getAsInt());
            assertEquals(0, four.get("tableStatus").getAsInt());
        }
    }
}
