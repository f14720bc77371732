package com.ellavio.mpos.ota;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Receives the announcement of a new app version: the APK's URL (extra DOWNLOAD_URL_KEY) is kept
 * in the default preferences under the same key and UpdateDialogActivity is opened, which
 * downloads and installs it when the user taps its title.
 */
public class UpdateReceiver extends BroadcastReceiver {

    public static final String DOWNLOAD_URL_KEY = "download_url";

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra(DOWNLOAD_URL_KEY);
        if (url == null || url.isEmpty()) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(DOWNLOAD_URL_KEY, url).apply();
        Intent dialog = new Intent(context, UpdateDialogActivity.class);
        dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialog);
    }
}
