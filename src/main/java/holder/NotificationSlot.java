package holder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.raldavia.WeDJ.notify.NotifyReceiver;

import compat.NotificationAction;
import compat.NotificationBuilder;

/**
 * Three related objects. For a deck: the play action, the pause action and the builder. For
 * billing: the billing connection first.
 */
public final class NotificationSlot {
    public Object first;
    public Object second;
    public Object third;

    public NotificationSlot(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The deck's notification starts with the play action in front; NotifyReceiver takes both
     * actions.
     */
    public static NotificationSlot create(Context context, int deck) {
        NotificationAction play = new NotificationAction(android.R.drawable.ic_media_play, "Play", broadcast(context, "notify.action.PLAY_BUTTON", deck));
        NotificationAction pause = new NotificationAction(android.R.drawable.ic_media_pause, "Pause", broadcast(context, "notify.action.PAUSE_BUTTON", deck));
        NotificationBuilder builder = new NotificationBuilder(context);
        builder.smallIcon = android.R.drawable.ic_media_play;
        builder.actions.add(play);
        return new NotificationSlot(play, pause, builder);
    }

    public static PendingIntent broadcast(Context context, String action, int deck) {
        Intent intent = new Intent(action);
        intent.setClass(context, NotifyReceiver.class);
        intent.putExtra("notify.extra.DECK_ID", deck);
        // Each deck and action gets its own request code, so the extras are not shared.
        int requestCode = deck * 2 + ("notify.action.PLAY_BUTTON".equals(action) ? 0 : 1);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
