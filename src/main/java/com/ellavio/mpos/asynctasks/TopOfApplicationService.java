/*
 * A started, unbound Service that brings the app back to the front. When the app is not on top, it
 * relaunches the activity intent last recorded by WaiterPadApplication, unless that intent targets
 * one of the excluded screens. onBind returns null, so clients can only start it, not bind to it.
 */
package com.ellavio.mpos.asynctasks;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.IBinder;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.EmployeeOrdersActivity;
import com.ellavio.mpos.utils.Utils;

public class TopOfApplicationService extends Service {
    final String tag = getClass().getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Screens that must not be brought back to the front
    private boolean isExcludedActivity(Intent intent) {
        // The check reads the intent's component, so the recorded intent must name an explicit
        // target. The match is on the fully qualified class name.
        String className = intent.getComponent().getClassName();

        if (className.equals(BluetoothAdapter.class.getName())) {
            return true;
        }

        if (className.equals(CheckoutActivity.class.getName())) {
            return true;
        }
        if (className.equals(EmployeeOrdersActivity.class.getName())) {
            return true;
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean currentAppOnTop = Utils.isAppOnTop();
        if (!currentAppOnTop) {
            Intent topIntent = WaiterPadApplication.getInstance().getTopActivityIntent();
            if (topIntent != null && !isExcludedActivity(topIntent)) {
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
                // SINGLE_TOP reuses the activity if it is already at the top of its task.
                topIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(topIntent);
            }
        }
        // The default start mode from Service is returned.
        return super.onStartCommand(intent, flags, startId);
    }
}
