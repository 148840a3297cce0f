/*
 * Holds a notification button's icon, label and intent, and turns them into a platform
 * Notification.Action each time build is called.
 */
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;

/**
 * A notification button: icon, label and the broadcast it sends.
 */
public final class NotificationAction {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent intent;

    public NotificationAction(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }

    public final Notification.Action build() {
        // The icon is looked up in the "android" package, so it must be a framework drawable id
        // such as android.R.drawable.ic_media_play.
        return new Notification.Action.Builder(Icon.createWithResource("android", this.icon), this.title, this.intent).build();
    }
}
