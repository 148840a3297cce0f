package notification;

/**
 * Asks the activity to show deck id's notification, or to remove it when info has no title.
 */
public final class UpdateNotificationEvent {
    public final int id;
    public final TrackInfo info;

    public UpdateNotificationEvent(int id, TrackInfo info) {
        this.id = id;
        this.info = info;
    }
}
