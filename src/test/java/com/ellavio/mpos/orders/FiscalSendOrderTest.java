package com.ellavio.mpos.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.ellavio.mpos.Plan;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sending an order, fiscal variant: at a point of sale with a fiscal data module the order is registered, the device shows the registration and the bar prints. */
@RunWith(RobolectricTestRunner.class)
public class FiscalSendOrderTest {

    @Test
    public void theFiscalModuleRegistersTheOrder() throws Exception {
        try (App app = new App()) {
            Orders.dispatcherPrinting(app, "Order");
            app.backend.shop().find("pointsOfSale", "b3000000-0000-4000-8000-000000000001").addProperty("fdmActive", true);
            app.openDashboard();
            Plan.openTable(app, "1");
            app.click("Coffee");
            app.click("Coffee");
            app.click(R.id.bottomPanel);
            // The fiscal basket's buttons say what they do.
            assertEquals(app.application.getString(R.string.send), app.view(R.id.btnDecline).getContentDescription());
            // Confirm's image, swapped as the order changes, fills its box as the normal basket's does.
            assertEquals(ImageView.ScaleType.FIT_XY, app.<ImageView>view(R.id.btnAccept).getScaleType());
            app.click(R.id.btnDecline);
            app.waitForDialog("\u2022 Order registered by the fiscal data module (Restaurant POS NS 1)");
            app.click(LanguageManager.getInstance().getOk());
            app.waitFor(DashboardActivity.class);
            assertEquals(1, app.backend.shop().find("tables", "f5000000-0000-4000-8000-000000000001").getAsJsonArray("tableSale").size());
            app.waitUntil("the bar ticket", 10000, () -> !Orders.printed(app, 1).isEmpty());
            assertTrue(Orders.printed(app, 1).get(0).contains("2 x Coffee"));
        }
    }
}
