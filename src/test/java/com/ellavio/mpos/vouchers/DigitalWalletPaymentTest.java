/*
 * Pays table 1's bill of 11.60 from a digital wallet looked up by a typed card number.
 * Steps.occupy puts the bill on the server and Steps.checkout opens the checkout. The wallet
 * screen then finds the wallet with a balance of 30.0 and returns to the checkout. Once the
 * checkout completes, the test reads the sale's first payment and the wallet's remaining balance
 * from the backend.
 */
package com.ellavio.mpos.vouchers;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.DigitalWalletActivity;
import com.ellavio.mpos.activities.QrScreenActivity;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.adyen.databinding.ActivityDigitalWalletBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** At a table's checkout the cashier looks up a digital wallet by its typed card number and pays the bill from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.PHONE)
public class DigitalWalletPaymentTest {

    @Test
    public void theBillIsPaidFromTheWalletOfATypedCard() throws Exception {
        try (App app = new App()) {
            // 2 × 2.80 + 6.00 makes the bill 11.60.
            Steps.occupy(app, null, "Coffee", "a7000000-0000-4000-8000-000000000001", 2, 2.8, "Soup of the day", "a7000000-0000-4000-8000-000000000007", 1, 6.0);
            ActivityCheckoutBinding checkout = Steps.checkout(app);
            app.click(checkout.digitalWalletPaymentView);
            app.waitFor(DigitalWalletActivity.class);
            ActivityDigitalWalletBinding screen = ActivityDigitalWalletBinding.bind(((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0));
            // The search button folds away while the field is empty and unfolds once a number is typed.
            app.pass(500);
            app.type(screen.etCardNumber, "88000124");
            // A width above zero shows the button has unfolded, not merely become visible.
            app.waitUntil("the search button", 5000, () -> screen.ivSearch.isShown() && screen.ivSearch.getWidth() > 0);
            app.click(screen.ivSearch);
            // The wallet found shows its balance of 30.0.
            app.waitUntil("the wallet", 10000, () -> "30.0".contentEquals(screen.tvBalance.getText()));
            // The primary button takes the wallet back to the checkout, which reports the balance
            // in a dialog.
            app.click(screen.bottomBar.btnPrimary);
            app.waitFor(CheckoutActivity.class);
            app.waitForDialog(LanguageManager.getInstance().getCardBalance() + " 30.00");
            app.click(LanguageManager.getInstance().getOk());
            // The 30.00 balance covers the whole bill, so the wallet's amount is the full 11.60.
            app.waitUntil("the wallet payment", 10000, () -> "11.60".contentEquals(checkout.digitalWalletAmountText.getText()));
            app.click(checkout.checkoutButton);
            app.waitFor(QrScreenActivity.class);
            JsonObject payment = app.backend.shop().list("sales").get(0).getAsJsonObject().getAsJsonArray("payments").get(0).getAsJsonObject();
            assertEquals("c1000000-0000-4000-8000-000000000005", payment.get("paymentMethodId").getAsString());
            assertEquals("cc000000-0000-4000-8000-000000000202", payment.get("divisionCardId").getAsString());
            // 30.0 − 11.6 leaves 18.4 in the wallet, within 0.001.
            assertEquals(30.0 - 11.6, app.backend.shop().list("digitalWallets").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);
        }
    }
}
