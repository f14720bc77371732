/*
 * Exercises the checkout's gift-card path under Robolectric. Each test arranges what a device will
 * read, either a CODE_128 camera picture or an NFC reader plus a matching gift certificate in the
 * server's shop. It then opens table 1's checkout through Devices.checkout and clicks into
 * GiftCardActivity. The result is read from the checkout binding's gift-card amount once
 * CheckoutActivity is back in front.
 */
package com.ellavio.mpos.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.GiftCardActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;

import host.App;
import host.CameraFrames;
import host.NfcReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** At a table's checkout the cashier applies a gift certificate by scanning its code, or by a tap of the gift card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Devices.PHONE)
public class GiftCardReadTest {

    @Test
    public void scannedGiftCertificateIsApplied() throws Exception {
        try (App app = new App()) {
            // The frame is in place before any screen opens, so it is already there when scanning
            // starts; it is set to null once the checkout returns.
            CameraFrames.show(app, CameraFrames.picture("GC100200", BarcodeFormat.CODE_128));
            ActivityCheckoutBinding screen = Devices.checkout(app);
            app.click(screen.giftCardPaymentView);
            app.waitFor(GiftCardActivity.class);
            // The camera's box shows only once scanning starts.
            assertFalse(app.view(R.id.previewView).isShown());
            app.click(R.id.seven_rel_layout);

            app.waitFor(CheckoutActivity.class);
            CameraFrames.show(app, null);
            assertEquals("25.00", screen.giftCardAmountText.getText().toString());
        }
    }

    @Test
    public void tappedGiftCardIsApplied() throws Exception {
        try (App app = new App()) {
            NfcReader reader = new NfcReader(app);
            JsonObject card = new JsonObject();
            card.addProperty("number", "04B1C2D3");
            card.addProperty("balance", 12.5);
            // The stored number matches the one the reader taps, and its balance of 12.5 is what
            // the checkout later shows as 12.50.
            app.backend.shop().list("giftCertificates").add(card);
            ActivityCheckoutBinding screen = Devices.checkout(app);
            app.click(screen.giftCardPaymentView);
            app.waitFor(GiftCardActivity.class);
            app.click(R.id.twenty_rel_layout);

            reader.tap("04B1C2D3");
            app.waitFor(CheckoutActivity.class);
            assertEquals("12.50", screen.giftCardAmountText.getText().toString());
        }
    }
}
