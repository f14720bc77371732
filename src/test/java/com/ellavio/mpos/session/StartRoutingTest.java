/*
 * Starts the app twice on one device. The first start goes to the configure screen and, once
 * configured, to login. After backing out, the second start also reaches login. Only the calls
 * made after the first run are checked, so the reload on restart can be told apart from the first
 * configuration.
 */
package com.ellavio.mpos.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.ConfigureActivity;
import com.ellavio.mpos.activities.LoginActivity;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A new device starts on the configure screen; a configured one reloads its configuration, then shows login. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    @Test
    public void firstStartConfiguresThenRestartReloadsAndLogsIn() throws Exception {
        try (App app = new App()) {
            app.start();
            app.waitFor(ConfigureActivity.class);
            app.configure(app.backend.baseUrl(), app.shopId(), app.password());
            app.waitFor(LoginActivity.class);

            app.back();
            // Calls up to this point belong to the first start and are sliced off below.
            int before = app.backend.calls().size();
            app.start();
            app.waitFor(LoginActivity.class);
            List<String> calls = app.backend.calls().subList(before, app.backend.calls().size());
            // The version check and the configuration load must be the first two calls, in that
            // order. The remaining calls only need to appear.
            assertEquals(Arrays.asList("General/GetCurrentWsdlVersion", "General/LoadApplicationConfigurations"), calls.subList(0, 2));
            assertTrue(calls.toString(), calls.contains("Counter/ConfigureDevice") && calls.contains("General/ListPaymentMethods"));
        }
    }
}
