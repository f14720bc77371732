/*
 * Logs a configured device in twice, once with a wrong PIN and once with the right one, each in
 * its own App. The wrong PIN must leave a failure dialog on the login screen. The right PIN must
 * reach the dashboard, poll the zone overview, list tables 1 to 4 and open one shift on the
 * backend.
 */
package com.ellavio.mpos.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.LoginActivity;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import java.util.Arrays;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** A cashier logs in with a PIN; a wrong PIN is refused, the right one opens the dashboard with the zone's tables. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CashierLoginTest {

    /**
     * Under name-ascending order the a_ prefix makes this test run first.
     */
    @Test
    public void a_wrongPinIsRefused() throws Exception {
        try (App app = new App()) {
            app.configureDevice();
            app.login("Restaurant", "Restaurant POS", "Anna Peeters", "9999");
            app.waitForDialog(LanguageManager.getInstance().getLoginFail());
            assertTrue(app.current() instanceof LoginActivity);
        }
    }

    @Test
    public void b_rightPinOpensTheDashboard() throws Exception {
        try (App app = new App()) {
            app.configureDevice();
            app.login("Restaurant", "Restaurant POS", "Anna Peeters", "1111");
            app.waitFor(DashboardActivity.class);
            // The table numbers are checked only after the overview call, which this wait ensures
            // has been made.
            app.waitUntil("the overview poll", 10000, () -> app.backend.calls().contains("Counter/GetSalesZoneOverview"));
            assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("1", "2", "3", "4")));
            // A single login opens exactly one shift.
            assertEquals(1, app.backend.shop().list("shifts").size());
        }
    }
}
