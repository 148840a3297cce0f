/*
 * Collects the fields of one notification, which can be changed at any time; build then turns the
 * current values into a fresh Notification.
 */
package compat;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Holds the parts of one deck's notification; the activity changes them and builds again.
 */
public final class NotificationBuilder {
    public static final int MAX_LENGTH = 5120;

    public final Context context;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public Bitmap largeIcon;
    public int smallIcon;
    public int flags;

    public NotificationBuilder(Context context) {
        this.context = context;
    }

    /**
     * Long texts are cut to MAX_LENGTH characters.
     */
    public static CharSequence limitLength(CharSequence text) {
        // A null text is returned unchanged; a 6000-character text comes back as its first 5120
        // characters.
        if (text != null && text.length() > MAX_LENGTH) {
            return text.subSequence(0, MAX_LENGTH);
        }
        return text;
    }

    /**
     * Sets or clears a Notification flag bit (2 is FLAG_ONGOING_EVENT).
     */
    public final void setFlag(int mask, boolean on) {
        if (on) {
            // Other bits stay as they are: with flags 0, setFlag(2, true) gives 2, and setFlag(2,
            // false) then gives 0 again.
            this.flags |= mask;
        } else {
            this.flags &= ~mask;
        }
    }

    public final Notification build() {
        // This uses the channel id that NotificationHelper registers. Of the flags, only the
        // ongoing bit is read, and setShowWhen(false) hides the timestamp.
        Notification.Builder builder = new Notification.Builder(this.context, NotificationHelper.CHANNEL_ID)
                .setSmallIcon(this.smallIcon)
                .setContentTitle(this.contentTitle)
                .setContentText(this.contentText)
                .setSubText(this.subText)
                .setLargeIcon(this.largeIcon)
                .setOngoing((this.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setShowWhen(false);
        // Buttons appear in the order they were added to actions.
        for (NotificationAction action : this.actions) {
            builder.addAction(action.build());
        }
        return builder.build();
    }
}
