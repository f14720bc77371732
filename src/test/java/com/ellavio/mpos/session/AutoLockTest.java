/*
 * Shortens the shop's auto-lock time from 300 to 3 before the dashboard opens, so the lock dialog
 * appears during the test. The cashier's PIN then clears the lock, and the dashboard is still the
 * current screen.
 */
package com.ellavio.mpos.session;

import static org.junit.Assert.assertTrue;

import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.AppLockDialogActionbar;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the configured inactivity the app locks; the cashier's PIN unlocks it. */
@RunWith(RobolectricTestRunner.class)
public class AutoLockTest {

    @Test
    public void locksWhenIdleAndUnlocksWithThePin() throws Exception {
        try (App app = new App()) {
            // String.replace changes nothing if the exact tag text is absent, and in that case the
            // lock would not show within the wait.
            app.backend.shop().configuration = app.backend.shop().configuration.replace("<AutoLockTime>300<", "<AutoLockTime>3<");
            app.openDashboard();

            app.waitForDialog(LanguageManager.getInstance().getUnlockApplication());
            app.type(R.id.G1, "1111");
            app.click(R.id.U7);
            // The condition passes once the current dialog is anything other than the lock dialog,
            // including no dialog at all.
            app.waitUntil("the unlock", 10000, () -> !(app.dialog() instanceof AppLockDialogActionbar));
            assertTrue(app.current() instanceof DashboardActivity);
        }
    }
}
