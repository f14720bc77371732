/*
 * Tests the exit lock. With LockAppExit on, logging in schedules a repeating alarm for
 * TopOfApplicationService. Firing that alarm after the app was left brings the same dashboard back
 * to resumed. Leaving then needs the exit PIN in the exit dialog, after which the app closes and
 * the alarm is gone. The counter test checks the same PIN path from the order screen. With the
 * lock off, the last test confirms that closing the app and then firing every remaining alarm
 * brings nothing back.
 */
package com.ellavio.mpos.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import androidx.lifecycle.Lifecycle;

import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.TopOfApplicationService;
import com.ellavio.mpos.controls.ExitDialog;
import com.ellavio.mpos.managers.LanguageManager;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** While a cashier is logged in the app is brought back in front; leaving it takes the exit PIN. */
@RunWith(RobolectricTestRunner.class)
public class KioskTest {

    /**
     * Returns the first scheduled alarm whose PendingIntent starts TopOfApplicationService, or
     * null if none exists, which the first test's final assertion relies on.
     */
    private static ShadowAlarmManager.ScheduledAlarm topOfAppAlarm(AlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).isService() && TopOfApplicationService.class.getName()
                    .equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void theAppComesBackInFrontAndLeavesWithTheExitPin() throws Exception {
        try (App app = new App()) {
            // The replace takes effect only if the configuration holds exactly this tag text.
            app.backend.shop().configuration = app.backend.shop().configuration.replace("<LockAppExit>false<", "<LockAppExit>true<");
            DashboardActivity dashboard = app.openDashboard();
            AlarmManager alarms = app.application.getSystemService(AlarmManager.class);
            ShadowAlarmManager.ScheduledAlarm alarm = topOfAppAlarm(alarms);
            // The alarm repeats every 1000 ms.
            assertEquals(1000, alarm.getIntervalMs());

            // The cashier switches to another app; the next alarm brings the table plan back.
            app.leave();
            shadowOf(alarms).fireAlarm(alarm);
            app.idle();
            // assertSame shows that the existing dashboard instance is resumed rather than a new
            // one created.
            assertSame(dashboard, app.current());
            assertEquals(Lifecycle.State.RESUMED, dashboard.getLifecycle().getCurrentState());

            app.back();
            assertTrue(app.dialog() instanceof ExitDialog);
            // 1111, the PIN used elsewhere to unlock, does not pass the exit dialog, which stays
            // up.
            app.type(R.id.C1, "1111");
            app.click(R.id.U7);
            assertTrue(app.dialog() instanceof ExitDialog);
            // 4321 is accepted and the app closes.
            app.type(R.id.C1, "4321");
            app.click(R.id.U7);
            app.waitUntil("the app closed", 5000, () -> app.current() == null);
            // Leaving through the exit dialog cancels the alarm, so it can no longer pull the app
            // forward.
            assertNull(topOfAppAlarm(alarms));
        }
    }

    @Test
    public void theCounterLeavesWithTheExitPin() throws Exception {
        try (App app = new App()) {
            app.backend.shop().configuration = app.backend.shop().configuration.replace("<LockAppExit>false<", "<LockAppExit>true<");
            app.configureDevice();
            app.login(LanguageManager.getInstance().getOtherSalesZoneName(), "Counter POS", "Chris Maes", "3333");
            app.waitFor(OrderActivity.class);

            // Back on the counter's order screen opens the exit PIN prompt straight away.
            app.back();
            app.type(R.id.C1, "4321");
            app.click(R.id.U7);
            app.waitUntil("the app closed", 5000, () -> app.current() == null);
        }
    }

    @Test
    public void withoutTheExitLockTheAppStaysClosed() throws Exception {
        try (App app = new App()) {
            app.openDashboard();
            app.back();
            // Without the lock, back shows a plain confirmation instead of the PIN prompt.
            app.click(R.id.common_dialog_positive_button);
            app.waitUntil("the app closed", 5000, () -> app.current() == null);
            // A second later, what alarms are still set go off: none brings the table plan back.
            AlarmManager alarms = app.application.getSystemService(AlarmManager.class);
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                shadowOf(alarms).fireAlarm(alarm);
            }
            // idle lets any activity started by those alarms launch before the check.
            app.idle();
            assertNull(app.describe(), app.current());
        }
    }
}
