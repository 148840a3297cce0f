package app.menu;

import app.index.ItemModel;

/**
 * Asks the recording list to rename the recording of item.
 */
public class MenuItemClickListener {
    public final ItemModel item;

    public MenuItemClickListener(ItemModel item) {
        this.item = item;
    }
}
