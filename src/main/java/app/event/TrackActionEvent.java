package app.event;

import app.index.ItemModel;

/**
 * Posted from the add-to-queue item of a recording row's menu.
 */
public final class TrackActionEvent {
    public final ItemModel item;

    public TrackActionEvent(ItemModel item) {
        this.item = item;
    }
}
