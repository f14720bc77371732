/*
 * Table 2 holds two coffees at 2.8 and a soup at 6.0, 11.60 in all. Only one coffee is picked on
 * the split screen and paid in cash. The sale must list just that line, while the table stays
 * occupied with the remaining 8.80.
 */
package com.ellavio.mpos.checkout;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.QrScreenActivity;
import com.ellavio.mpos.activities.SplitBillActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.adyen.databinding.FragmentSplitBillItemsBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bill of a table is split by items: the chosen lines (and quantities) are paid, the rest stays on the table. */
@RunWith(RobolectricTestRunner.class)
public class SplitBillTest {

    @Test
    public void theChosenItemsArePaidAndTheRestStays() throws Exception {
        try (App app = new App()) {
            JsonObject table = Checkouts.occupy(app, "2", null, "Coffee", 2, 2.8, "Soup of the day", 1, 6.0);
            app.openDashboard();

            Plan.sheet(app, "2");
            app.click(LanguageManager.getInstance().getSplitBill());
            SplitBillActivity splitScreen = app.waitFor(SplitBillActivity.class);
            // One of the two coffees.
            View coffee = (View) app.text("Coffee").getParent();
            FragmentSplitBillItemsBinding split = FragmentSplitBillItemsBinding.bind(splitScreen.getSupportFragmentManager().getFragments().get(0).getView());
            // Clicking the row selects the whole line: 2 × 2.8 = EUR 5.60.
            app.click(coffee);
            assertEquals("EUR 5.60", Checkouts.text(split.taxText));
            // The p3 view in the coffee row lowers the picked quantity to one, so the total drops
            // to EUR 2.80.
            app.click(((View) app.text("Coffee").getParent()).findViewById(R.id.p3));
            assertEquals("EUR 2.80", Checkouts.text(split.taxText));
            // Proceeds to checkout; the pause lets CheckoutActivity come up before its binding is
            // read.
            app.click(split.rippleView);
            app.pass(1000);

            ActivityCheckoutBinding screen = Plan.checkoutScreen(app);
            assertEquals("2.80", Checkouts.text(screen.totalAmountText));
            Checkouts.pay(app, screen.cashPaymentView, "2.80");
            Checkouts.confirm(app);

            app.waitFor(QrScreenActivity.class);
            JsonArray sold = Checkouts.sales(app).get(0).getAsJsonObject().getAsJsonArray("lines");
            assertEquals(1, sold.size());
            assertEquals("Coffee", sold.get(0).getAsJsonObject().get("description").getAsString());
            assertEquals(1, sold.get(0).getAsJsonObject().get("quantity").getAsInt());
            // Status 1 keeps the table in use, with amount 11.60 − 2.80 = 8.80 and two tableSale
            // entries left, consistent with one coffee and the soup.
            assertEquals(1, table.get("tableStatus").getAsInt());
            assertEquals(8.8, table.get("amount").getAsDouble(), 0.001);
            assertEquals(2, table.getAsJsonArray("tableSale").size());
        }
    }
}
