package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The activity's access to the system notification manager. The side channel is shared by every
 * helper and created once under lock.
 */
public final class NotificationHelper {
    public static final Object lock = new Object();
    public static SideChannelManager sideChannel;
    public static final String CHANNEL_ID = "wedj.playback";

    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Playback notifications are silent status items, so the channel has low importance.
        this.notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "WeDJ", NotificationManager.IMPORTANCE_LOW));
    }
}
