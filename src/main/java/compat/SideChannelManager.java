package compat;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Delivers side-channel notifications on its own thread: message 0 carries a NotifyTask. No
 * listener service takes side-channel notifications here, so they go to the notification manager.
 */
public final class SideChannelManager implements Handler.Callback {
    public final Context context;
    public final Handler handler;

    public SideChannelManager(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("NotificationManagerCompat");
        thread.start();
        this.handler = new Handler(thread.getLooper(), this);
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        ((NotifyTask) message.obj).send((NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE));
        return true;
    }
}
