/*
 * Builds a NotificationChannel from an id, display name and importance level, and returns it
 * without registering it.
 */
package notification;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {
    public static NotificationChannel createChannel(final String id, final CharSequence name, final int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
