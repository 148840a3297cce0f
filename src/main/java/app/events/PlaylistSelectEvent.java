package app.events;

import app.index.ItemModel;

/**
 * Posted when a row of the list is clicked; item is that row.
 */
public final class PlaylistSelectEvent {
    public final ItemModel item;

    public PlaylistSelectEvent(ItemModel item) {
        this.item = item;
    }
}
