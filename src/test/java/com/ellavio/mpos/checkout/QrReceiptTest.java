/*
 * Sets the point of sale's fiscal data module active in the backend, switches the digital receipt
 * to "ask" in the settings screen, then checks out table 3 in cash. The fiscal module adds a
 * confirmation before checkout and a message over the QR screen. The receipt prompt must be
 * accepted for QrScreenActivity to open. The QR image is then decoded with ZXing and compared with
 * the receipt URL built from the backend's port, the shop id and the new sale's id.
 */
package com.ellavio.mpos.checkout;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.QrScreenActivity;
import com.ellavio.mpos.activities.SettingsActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityCheckoutBinding;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the digital receipt set to "ask", the customer is shown the QR code of the receipt after
 * checkout, and the messages of the point of sale's fiscal data module with it.
 */
@RunWith(RobolectricTestRunner.class)
public class QrReceiptTest {

    @Test
    public void theReceiptsQrCodeIsShownWhenAsked() throws Exception {
        try (App app = new App()) {
            Checkouts.occupy(app, "3", null, "Trappist", 1, 5.5);
            // The flag is set on the backend's point of sale record before openDashboard, so it is
            // already there when the app first asks the backend.
            app.backend.shop().find("pointsOfSale", "b3000000-0000-4000-8000-000000000001").addProperty("fdmActive", true);
            app.openDashboard();
            LanguageManager words = LanguageManager.getInstance();
            app.menu(words.getSettings());
            // Settings sit behind a code dialog; SettingsActivity opens only after it is
            // confirmed.
            app.type(R.id.input_dialog_edit_text, "1234");
            app.click(R.id.input_dialog_ok_button);
            app.waitFor(SettingsActivity.class);
            app.click(R.id.digitalReceiptLayout);
            app.click(R.id.ask_label);
            app.click(R.id.ok_button);
            app.back();

            // The fiscal module asks its own confirmation of a checkout.
            Plan.sheet(app, "3");
            app.click(words.getCheckout());
            app.waitForDialog(words.getConfirmCheckoutGKS());
            app.click(words.getOk());
            app.waitFor(CheckoutActivity.class);
            ActivityCheckoutBinding screen = Plan.checkoutScreen(app);
            Checkouts.pay(app, screen.cashPaymentView, "5.50");
            Checkouts.confirm(app);
            // With the receipt set to "ask", checkout ends with this prompt, and OK is what leads
            // on to the QR screen.
            app.waitForDialog(app.application.getString(R.string.show_digital_receipt_message));
            app.click(words.getOk());

            QrScreenActivity qr = app.waitFor(QrScreenActivity.class);
            // The fiscal module registered the checkout, and its message shows over the QR code.
            app.waitForDialog("\u2022 Order registered by the fiscal data module (Restaurant POS NS 1)");
            // The drawable's bitmap is copied into an ARGB int array with a row stride equal to
            // its width. RGBLuminanceSource turns that array into luminance, HybridBinarizer
            // thresholds it, and QRCodeReader decodes the text, throwing if no code is found.
            Bitmap image = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
            int[] pixels = new int[image.getWidth() * image.getHeight()];
            image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            String shown = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
            // The single sale after this checkout supplies the id that the receipt URL must
            // contain.
            String saleId = Checkouts.sales(app).get(0).getAsJsonObject().get("id").getAsString();
            assertEquals("http://127.0.0.1:" + app.backend.port() + "/WebShopService.svc/WebShopDocumentService.svc/DigitalReceipt/"
                    + app.shopId() + "/" + saleId + "/DigitalReceipt", shown);
        }
    }
}
