package com.ellavio.mpos.terminal;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.DigitalWalletActivity;
import com.ellavio.mpos.adyen.databinding.ActivityDigitalWalletBinding;
import com.google.gson.JsonObject;

import host.App;
import host.NfcReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * At a table's checkout the cashier reads the customer's card on the Adyen terminal chosen in
 * the settings (the NFC choice, on a phone with NFC); its wallet is shown and the terminal released.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TerminalCardReadTest {

    @Test
    public void theCardReadOnTheTerminalShowsItsWallet() throws Exception {
        try (App app = new App()) {
            new NfcReader(app);
            // The card on the terminal holds 0000000088000124 in its first 8 bytes; the shop links it to the wallet.
            JsonObject card = new JsonObject();
            card.addProperty("id", "cc000000-0000-4000-8000-000000000210");
            card.addProperty("cardNumber", "0000000088000124");
            app.backend.shop().list("digitalWallets").get(0).getAsJsonObject().getAsJsonArray("linkedCards").add(card);
            Terminals.occupy(app, "Coffee", 2, 2.8);
            app.openDashboard();
            Terminals.useAdyen(app, "Bar terminal");

            app.click(Plan.checkout(app, "1").digitalWalletPaymentView);
            app.waitFor(DigitalWalletActivity.class);
            ActivityDigitalWalletBinding screen = ActivityDigitalWalletBinding.bind(((ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0));
            app.click(screen.btnNfc);
            app.click(screen.btnReadOnTerminal);

            app.waitUntil("the wallet", 10000, () -> "30.0".contentEquals(screen.tvBalance.getText()));
            app.waitUntil("the terminal released", 10000, () -> app.terminal.calls().size() == 2);
            assertEquals(Arrays.asList("CardAcquisition " + Terminals.BAR_TERMINAL, "EnableService " + Terminals.BAR_TERMINAL), app.terminal.calls());
        }
    }
}
