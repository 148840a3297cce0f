package app.events;

import app.index.ItemModel;

/**
 * Posted when a row of the list is clicked; item is that row.
 */
public final class ArtistSelectEvent {
    public final ItemModel item;

    public ArtistSelectEvent(ItemModel item) {
        this.item = item;
    }
}
