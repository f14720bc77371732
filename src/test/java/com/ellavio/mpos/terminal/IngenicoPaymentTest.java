package com.ellavio.mpos.terminal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.QrScreenActivity;
import com.ellavio.mpos.managers.LanguageManager;
import com.google.gson.JsonObject;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * With the Ingenico terminal (the shop's default), a card payment opens the MyPayDesk app;
 * back from it, the cashier confirms the payment and the bill is checked out on card.
 */
@RunWith(RobolectricTestRunner.class)
public class IngenicoPaymentTest {

    @Test
    public void theBillIsPaidThroughTheIngenicoApp() throws Exception {
        try (App app = new App()) {
            // The Ingenico app is installed: a launcher activity of its own package.
            ComponentName payDesk = new ComponentName("eu.ingenico.mypaydesk", "eu.ingenico.mypaydesk.MainActivity");
            ShadowPackageManager packages = shadowOf(app.application.getPackageManager());
            packages.addActivityIfNotPresent(payDesk);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(payDesk, launcher);
            JsonObject table = Terminals.occupy(app, "Coffee", 2, 2.8, "Soup of the day", 1, 6.0);
            app.openDashboard();

            Terminals.payByCard(app, Plan.checkout(app, "1"));
            app.waitUntil("the Ingenico app opened", 10000, () -> !app.outside.isEmpty());
            assertEquals(payDesk, app.outside.get(0).getComponent());
            // The cashier takes the card payment in that app and comes back: the app hands nothing back.
            app.leaveAndReturn();
            app.waitForDialog(LanguageManager.getInstance().getConfirmCheckout());
            app.click(LanguageManager.getInstance().getOk());

            app.waitFor(QrScreenActivity.class);
            JsonObject payment = app.backend.shop().list("sales").get(0).getAsJsonObject().getAsJsonArray("payments").get(0).getAsJsonObject();
            assertEquals(Terminals.CARD, payment.get("paymentMethodId").getAsString());
            assertEquals(11.6, payment.get("amount").getAsDouble(), 0.001);
            assertEquals(0, table.getAsJsonArray("tableSale").size());
        }
    }
}
