/*
 * Uploads today's log text to the server as a SendLogsRequest and passes the parsed reply to the
 * caller's Handler under code 17. doInBackground reads the log with Utils.readTodayLog and wraps
 * it in a LogCriteria tagged with the application "mpos" and the server path from
 * root_log_path_preference. When the application has no service context it returns null without
 * sending anything. The showProgress flag decides whether an "uploading" progress is created in
 * onPreExecute and dismissed in onPostExecute. Both callbacks bracket the task with the
 * application task tracker.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.LogCriteria;
import com.ellavio.mpos.entities.reqres.SendLogsRequest;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.io.InputStream;

public class SendLogAsyncTask extends AsyncTask<Void, String, Object> {
    private CustomProgress progress;
    private Context context;
    private Handler handler;
    /**
     * When false, progress is never created, so every use of progress is guarded by this flag.
     */
    private boolean showProgress;


    public SendLogAsyncTask(Context context, InputStream filePath, Handler handler, boolean showProgress) {
        this.context = context;
        this.handler = handler;
        this.showProgress = showProgress;
    }

    @Override
    protected Object doInBackground(Void... params) {
        Object response = null;
        StringBuffer data = Utils.readTodayLog();
        LogCriteria logCriteria = new LogCriteria();
        logCriteria.setApplication("mpos");
        logCriteria.setData(data.toString());
        logCriteria.setServerPath(Prefs.getString("root_log_path_preference"));

        // The log has already been read at this point; with no service context nothing is sent,
        // and onPostExecute still posts code 17 with a null obj.
        if (WaiterPadApplication.getServiceContext() == null) {
            return null;
        }
        SendLogsRequest sendLogsRequest = new SendLogsRequest(WaiterPadApplication.getServiceContext(), logCriteria);
        response = NetworkManager.getInstance().sendRequest(RequestType.SEND_LOG_FILE, sendLogsRequest);
        // The raw string reply is replaced by its parsed form, and that parsed object is what the
        // handler receives.
        response = ParseManager.parseResponse(RequestType.SEND_LOG_FILE, (String) response);
        return response;

    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Progress text is updated only when the progress was created in onPreExecute.
        if (showProgress) {
            progress.setMessage(values[0]);
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        // Paired with taskStarted in onPreExecute and keyed by the class's simple name.
        WaiterPadApplication.getTaskTracker().taskFinished(SendLogAsyncTask.class.getSimpleName());
        if (showProgress && progress.isShowing()) {
            progress.dismiss();
        }
        Message msg = Message.obtain();
        msg.what = 17;
        msg.obj = response;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            progress = CustomProgress.showProgress(context, LanguageManager.getInstance().getUploading(), true, false, null);
        }
        WaiterPadApplication.getTaskTracker().taskStarted();
    }
}
