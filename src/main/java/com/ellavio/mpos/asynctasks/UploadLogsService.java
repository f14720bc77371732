/*
 * A started, unbound Service that uploads today's log. Each start opens the day's log stream; when
 * one is available, it hands the stream to SendLogAsyncTask with the application context, then
 * returns the default start mode.
 */
package com.ellavio.mpos.asynctasks;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.utils.Utils;

import java.io.InputStream;

public class UploadLogsService extends Service {
    final String tag = getClass().getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        InputStream is = Utils.openTodayLogStream();
        if (is != null) {
            // THREAD_POOL_EXECUTOR runs the upload alongside other AsyncTasks instead of queuing
            // it behind them on the serial default executor.
            new SendLogAsyncTask(WaiterPadApplication.getAppContext(), is, null, false).executeOnExecutor(AsyncTask
                    .THREAD_POOL_EXECUTOR);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
