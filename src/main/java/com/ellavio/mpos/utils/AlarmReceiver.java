package com.ellavio.mpos.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ellavio.mpos.managers.EventLogManager;

/**
 * Receives the alarm UploadFirebaseFilesManager sets when app tracing starts. When it fires, the
 * tracing time is up: tracing ends as it does when the user switches it off in the settings
 * (diagnostics uploaded, flag cleared, tracking stopped).
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("SET_APP_TRACING_ALARM".equals(intent.getAction())) {
            new UploadFirebaseFilesManager(context.getApplicationContext()).uploadDiagnostics();
            Prefs.putBoolean("START_EVENT_TRACKING", false);
            EventLogManager.getInstance(context.getApplicationContext()).stopTracking();
        }
    }
}
