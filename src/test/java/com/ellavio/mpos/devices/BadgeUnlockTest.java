/*
 * Shortens the auto-lock time in the backend's configuration, opens the dashboard and waits for
 * the unlock dialog. It then taps the badge whose CSN logs a cashier in within BadgeLoginTest; the
 * lock dialog must close with the dashboard still current.
 */
package com.ellavio.mpos.devices;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.controls.AppLockDialogActionbar;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;
import host.NfcReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app locks after the configured inactivity; the logged-in cashier's badge unlocks it. */
@RunWith(RobolectricTestRunner.class)
public class BadgeUnlockTest {

    @Test
    public void cashiersBadgeUnlocksTheApp() throws Exception {
        try (App app = new App()) {
            NfcReader reader = new NfcReader(app);
            // 300 becomes 3 before the dashboard opens, so the lock comes within the test's waits.
            app.backend.shop().configuration = app.backend.shop().configuration.replace("<AutoLockTime>300<", "<AutoLockTime>3<");
            app.openDashboard();

            app.waitForDialog(LanguageManager.getInstance().getUnlockApplication());
            reader.tap("04A1B2C3");
            // The wait ends when the front dialog is no longer the lock dialog, including when no
            // dialog is shown.
            app.waitUntil("the unlock", 10000, () -> !(app.dialog() instanceof AppLockDialogActionbar));
            assertTrue(app.current() instanceof DashboardActivity);
        }
    }
}
