package app.events;

import app.index.ItemModel;

/**
 * Posted when a row of the list is clicked; item is that row.
 */
public final class HistorySelectEvent {
    public final ItemModel item;

    public HistorySelectEvent(ItemModel item) {
        this.item = item;
    }
}
