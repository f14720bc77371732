/*
 * Checks both ways of finding a digital wallet from table 1's checkout: scanning a CODE_128
 * picture and tapping an NFC card. openWallet is shared by both tests and goes from
 * Devices.checkout through the wallet payment view to DigitalWalletActivity. Each test clicks the
 * barcode or NFC button and polls for up to 10 s until the balance reads 30.0.
 */
package com.ellavio.mpos.devices;

import android.view.ViewGroup;

import com.ellavio.mpos.activities.DigitalWalletActivity;
import com.ellavio.mpos.adyen.databinding.ActivityDigitalWalletBinding;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;

import host.App;
import host.CameraFrames;
import host.NfcReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** At a table's checkout the cashier looks up a digital wallet by scanning its card's code, or by a tap of the card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Devices.PHONE)
public class WalletCardReadTest {

    /** The shop takes digital wallets; from the checkout the cashier opens the wallet screen. */
    private static ActivityDigitalWalletBinding openWallet(App app) {
        app.click(Devices.checkout(app).digitalWalletPaymentView);
        app.waitFor(DigitalWalletActivity.class);
        // bind needs the inflated layout root, which is child 0 under android.R.id.content; the
        // binding wraps the live views, so the tests read the balance from them as it changes.
        return ActivityDigitalWalletBinding.bind(((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void scannedCardShowsItsWallet() throws Exception {
        try (App app = new App()) {
            CameraFrames.show(app, CameraFrames.picture("88000124", BarcodeFormat.CODE_128));
            ActivityDigitalWalletBinding screen = openWallet(app);
            app.click(screen.btnBarcode);

            app.waitUntil("the wallet", 10000, () -> "30.0".contentEquals(screen.tvBalance.getText()));
            CameraFrames.show(app, null);
        }
    }

    @Test
    public void tappedCardShowsItsWallet() throws Exception {
        try (App app = new App()) {
            NfcReader reader = new NfcReader(app);
            JsonObject card = new JsonObject();
            card.addProperty("id", "cc000000-0000-4000-8000-000000000209");
            card.addProperty("cardNumber", "04E5F6A7");
            // The card is added to the linkedCards of the first wallet in the shop's list, so
            // tapping its number leads to that wallet and its 30.0 balance.
            app.backend.shop().list("digitalWallets").get(0).getAsJsonObject().getAsJsonArray("linkedCards").add(card);
            ActivityDigitalWalletBinding screen = openWallet(app);
            app.click(screen.btnNfc);

            reader.tap("04E5F6A7");
            app.waitUntil("the wallet", 10000, () -> "30.0".contentEquals(screen.tvBalance.getText()));
        }
    }
}
