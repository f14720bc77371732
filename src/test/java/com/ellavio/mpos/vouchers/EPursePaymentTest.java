/*
 * Pays table 1's bill of 11.60, put on the server for customer EVA, from her e-purse holding
 * 20.00. The checkout first shows her balance. A tap on the e-purse asks for confirmation and then
 * applies the bill's amount. After checkout the test reads the sale's payment and the e-purse's
 * balance from the backend.
 */
package com.ellavio.mpos.vouchers;

import static org.junit.Assert.assertEquals;

import com.ellavio.mpos.activities.QrScreenActivity;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bill of a table's customer is paid from the customer's e-purse, which holds enough for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.PHONE)
public class EPursePaymentTest {

    /**
     * Customer id written on every line of the bill by Steps.occupy; the e-purse shown at checkout
     * is this customer's.
     */
    private static final String EVA = "c0ffee00-0000-4000-8000-000000000101";

    @Test
    public void theBillIsPaidFromTheCustomersEPurse() throws Exception {
        try (App app = new App()) {
            Steps.occupy(app, EVA, "Coffee", "a7000000-0000-4000-8000-000000000001", 2, 2.8, "Soup of the day", "a7000000-0000-4000-8000-000000000007", 1, 6.0);
            ActivityCheckoutBinding checkout = Steps.checkout(app);
            String balance = LanguageManager.getInstance().getCardBalance() + " 20.00";
            // Before paying, the e-purse field shows the balance text.
            app.waitUntil("the e-purse balance", 10000, () -> balance.contentEquals(checkout.ePurseAmountText.getText()));
            app.click(checkout.ePursePaymentView);
            app.waitForDialog(balance);
            app.click(LanguageManager.getInstance().getOk());
            // After confirming, the same field shows the amount taken, 11.60.
            app.waitUntil("the e-purse payment", 10000, () -> "11.60".contentEquals(checkout.ePurseAmountText.getText()));
            app.click(checkout.checkoutButton);
            app.waitFor(QrScreenActivity.class);
            JsonObject payment = app.backend.shop().list("sales").get(0).getAsJsonObject().getAsJsonArray("payments").get(0).getAsJsonObject();
            assertEquals("c1000000-0000-4000-8000-000000000006", payment.get("paymentMethodId").getAsString());
            assertEquals(11.6, payment.get("amount").getAsDouble(), 0.001);
            // 20.0 − 11.6 leaves 8.4 in the e-purse.
            assertEquals(20.0 - 11.6, app.backend.shop().list("ePurses").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);
        }
    }
}
