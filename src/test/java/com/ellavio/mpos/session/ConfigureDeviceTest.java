package com.ellavio.mpos.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.ConfigureActivity;
import com.ellavio.mpos.activities.LoginActivity;
import com.ellavio.mpos.adyen.R;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2: the device is configured with the typed URL, shop id and password, and the login screen offers the shop's zones. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureDeviceTest {

    @Test
    public void typedConfigurationOpensLoginWithTheShopsZones() throws Exception {
        try (App app = new App()) {
            app.start();
            app.waitFor(ConfigureActivity.class);
            app.configure(app.backend.baseUrl(), app.shopId(), app.password());
            app.waitFor(LoginActivity.class);

            assertEquals(1, app.backend.shop().list("devices").size());
            app.select(R.id.sales_zone_spinner, "Restaurant");
            app.select(R.id.point_of_sale_spinner, "Restaurant POS");
            app.select(R.id.cashier_spinner, "Chris Maes");
            assertTrue(app.describe(), app.texts().contains("Chris Maes"));
        }
    }
}
