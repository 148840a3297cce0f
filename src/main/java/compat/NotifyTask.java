/*
 * Carries one notification id and Notification so the side channel's thread can post it later.
 */
package compat;

import android.app.Notification;
import android.app.NotificationManager;

/**
 * One notification handed to the side channel.
 */
public final class NotifyTask {
    public final String packageName;
    public final int id;
    public final Notification notification;

    public NotifyTask(String packageName, int id, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.notification = notification;
    }

    public final void send(NotificationManager notificationManager) {
        // The tag is null, so a notification already posted with the same id is replaced.
        notificationManager.notify(null, this.id, this.notification);
    }
}
