/*
 * Pays table 1's bill of 28.60 with gift certificate GC100200 and cash. The certificate found on
 * the gift card screen takes 25.00 off at checkout. Choosing cash then asks to confirm the
 * certificate and leaves 3.60 to pay. The test reads the sale's discount and payment and the
 * certificate's balance from the backend.
 */
package com.ellavio.mpos.vouchers;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.GiftCardActivity;
import com.ellavio.mpos.activities.QrScreenActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.adyen.databinding.ActivityGiftCardBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A gift certificate takes its balance off a table's bill; the rest is paid in cash and the certificate is spent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Steps.PHONE)
public class GiftCertificateTest {

    @Test
    public void aGiftCertificateTakesItsBalanceOffTheBill() throws Exception {
        try (App app = new App()) {
            // 2 × 8.50 + 2 × 2.80 + 1 × 6.00 makes the bill 28.60.
            Steps.occupy(app, null, "Croque monsieur", "a7000000-0000-4000-8000-000000000006", 2, 8.5, "Coffee", "a7000000-0000-4000-8000-000000000001", 2, 2.8,
                    "Soup of the day", "a7000000-0000-4000-8000-000000000007", 1, 6.0);
            ActivityCheckoutBinding checkout = Steps.checkout(app);
            app.click(checkout.giftCardPaymentView);
            app.waitFor(GiftCardActivity.class);
            ActivityGiftCardBinding screen = ActivityGiftCardBinding.bind(((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0));
            app.type(screen.editText, "GC100200");
            // The first image applies the typed code and goes back to the checkout.
            app.click(screen.firstImage);
            app.waitFor(CheckoutActivity.class);
            app.waitUntil("the gift certificate's discount", 10000, () -> "25.00".contentEquals(checkout.giftCardAmountText.getText()));
            app.click(checkout.cashPaymentView);
            // Choosing cash first asks to confirm the certificate, whose code appears in the
            // message.
            app.waitForDialog(app.application.getString(R.string.apply_gift_card_message, "GC100200"));
            app.click(LanguageManager.getInstance().getOk());
            // 28.60 − 25.00 leaves 3.60 to pay in cash.
            app.waitUntil("the bill less the certificate", 10000, () -> "3.60".contentEquals(checkout.totalAmountText.getText()));
            app.waitForDialog(LanguageManager.getInstance().getPaymentAmount());
            app.click(LanguageManager.getInstance().getOk());
            app.click(checkout.checkoutButton);
            app.waitFor(QrScreenActivity.class);
            JsonObject sale = app.backend.shop().list("sales").get(0).getAsJsonObject();
            // The certificate is recorded as the sale's discount of 25.0, so the first payment is
            // the cash 3.60.
            assertEquals(25.0, sale.get("discount").getAsDouble(), 0.001);
            assertEquals(3.6, sale.getAsJsonArray("payments").get(0).getAsJsonObject().get("amount").getAsDouble(), 0.001);
            // The certificate's balance ends at zero: it is spent.
            assertEquals(0.0, app.backend.shop().list("giftCertificates").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);
        }
    }
}
