/*
 * Posts the download notification with an indeterminate progress bar. show first makes sure the
 * low-importance channel exists, then builds the notification on that channel and posts it.
 * Because the id is fixed, calling show again replaces the shown notification instead of adding a
 * second one.
 */
package com.ellavio.mpos.ota;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ellavio.mpos.adyen.R;

/**
 * The notification shown while a new app version is being downloaded.
 */
public class UpdateNotification {

    private static final String CHANNEL_ID = "app_update";
    /**
     * Fixed id: each notify with it replaces the previous notification from this class.
     */
    private static final int NOTIFICATION_ID = 4711;

    private final Context context;

    public UpdateNotification(Context context) {
        this.context = context;
    }

    public void show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.update_dialog_title);
        // Notification channels exist only from Android O; on older versions the channel id passed
        // to the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is named with the update dialog title; creating it again with the same
            // id keeps the existing channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.update_downloading))
                .setProgress(0, 0, true)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
