/*
 * Checks two refusals on the configure screen. A wrong password reaches the backend, gets the
 * load-configuration error and registers no device. An empty URL gets the configuration error
 * before any backend call is made.
 */
package com.ellavio.mpos.session;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.ConfigureActivity;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A refused configuration: the device stays unconfigured and the app says why. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureRefusedTest {

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        try (App app = new App()) {
            app.start();
            app.waitFor(ConfigureActivity.class);
            app.configure(app.backend.baseUrl(), app.shopId(), "not-the-password");
            app.waitForDialog(LanguageManager.getInstance().getLoadConfigurationError());
            assertTrue(app.current() instanceof ConfigureActivity);
            // No device entry shows the refused request left nothing on the backend.
            assertTrue(app.backend.shop().list("devices").isEmpty());
        }
    }

    @Test
    public void emptyUrlIsRefused() throws Exception {
        try (App app = new App()) {
            app.start();
            app.waitFor(ConfigureActivity.class);
            app.configure("", app.shopId(), app.password());
            app.waitForDialog(LanguageManager.getInstance().getConfigError());
            // No backend call at all shows the empty URL is rejected on the device.
            assertTrue(app.backend.calls().isEmpty());
        }
    }
}
