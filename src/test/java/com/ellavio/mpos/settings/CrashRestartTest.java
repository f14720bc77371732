/*
 * Follows one crash from start to finish. An uncaught exception on a new thread reaches the app's
 * handler, which asks to exit with status 2 and schedules an alarm that restarts the splash
 * screen. A temporary SecurityManager records the exit so it cannot stop the test JVM. The test
 * then fires that alarm and expects the login screen and a crash dialog, whose send option passes
 * the exception to ShadowAppCenter. Finally it logs in and reaches a dashboard with no dialog
 * left.
 */
package com.ellavio.mpos.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.LoginActivity;
import com.ellavio.mpos.activities.SplashActivity;
import com.ellavio.mpos.adyen.R;

import host.App;
import host.ShadowAppCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.security.Permission;

/** An uncaught exception is kept for the crash report, and the app restarts at the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class CrashRestartTest {

    @Test
    public void aCrashIsReportedAndTheAppRestarts() throws Exception {
        try (App app = new App()) {
            app.openDashboard();

            // A background task of the app fails; the app's handler schedules the restart and ends
            // the process, which the test only records (the test JVM goes on).
            int[] exit = {-1};
            SecurityManager before = System.getSecurityManager();
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission permission) {
                }

                @Override
                public void checkExit(int status) {
                    exit[0] = status;
                    // The status is recorded first, and throwing then stops the exit from going
                    // through.
                    throw new SecurityException("exit " + status);
                }
            });
            try {
                Thread task = new Thread(() -> {
                    throw new IllegalStateException("table plan out of step");
                });
                task.start();
                // join waits until the uncaught handler on that thread has finished, so the exit
                // status and the alarm exist before the checks below.
                task.join();
            } finally {
                // The earlier manager is restored even if the thread part throws, so later tests
                // run without this one.
                System.setSecurityManager(before);
            }
            assertEquals(2, exit[0]);
            // Killing the app matches the process end the handler asked for.
            app.kill();

            AlarmManager alarms = app.application.getSystemService(AlarmManager.class);
            ShadowAlarmManager.ScheduledAlarm restart = null;
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                // Only alarms whose PendingIntent starts an activity are kept, and if there are
                // several, the last one wins.
                if (shadowOf(alarm.operation).isActivity()) {
                    restart = alarm;
                }
            }
            assertEquals(SplashActivity.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
            shadowOf(alarms).fireAlarm(restart);
            // idle runs the main looper so the launched splash screen can move on to login.
            app.idle();
            app.waitFor(LoginActivity.class);

            // The next start asks whether to send the report of the crash.
            app.waitForDialog(app.application.getString(R.string.crash_dialog_title));
            app.click(app.application.getString(R.string.crash_option_send));
            assertEquals(1, ShadowAppCenter.SENT.size());
            assertEquals("table plan out of step", ShadowAppCenter.SENT.get(0).getMessage());

            app.login("Restaurant", "Restaurant POS", "Anna Peeters", "1111");
            app.waitFor(DashboardActivity.class);
            assertTrue(app.dialog() == null);
        }
    }
}
