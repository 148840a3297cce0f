package app.adapter;

import app.items.ListItem;

/**
 * A row kept aside by the adapter to be put back later.
 */
public final class ItemWrapper {
    public ListItem item;
}
