package app.events;

import app.index.ItemModel;

/**
 * Asks for item to be loaded on deck; flag is passed on with the load.
 */
public final class SeekRequest {
    public final ItemModel item;
    public final int deck;
    public final int flag;

    public SeekRequest(ItemModel item, int deck, int flag) {
        this.item = item;
        this.deck = deck;
        this.flag = flag;
    }
}
