package app.selection;

import android.content.Context;

import app.index.ItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The pending changes of a tag list edit: tracks to add (not tagged yet, checked) and tracks to
 * remove (tagged, unchecked). A track is checked when it is tagged and not to be removed, or not
 * tagged and to be added.
 */
public final class TagSelection {
    public final ArrayList<ItemModel> added = new ArrayList<>();
    public final ArrayList<ItemModel> removed = new ArrayList<>();

    /**
     * The first item of the list with this uri, or null.
     */
    public static ItemModel findByUri(String uri, ArrayList list) {
        if (uri == null || list == null) {
            return null;
        }
        for (Object entry : list) {
            ItemModel item = (ItemModel) entry;
            if (uri.equals(item.uri)) {
                return item;
            }
        }
        return null;
    }

    public final synchronized void clear() {
        added.clear();
        removed.clear();
    }

    public final synchronized boolean isChecked(Context context, ItemModel item) {
        if (item.isAvailableLocally(context)) {
            return findByUri(item.uri, removed) == null;
        }
        return findByUri(item.uri, added) != null;
    }

    /**
     * True when the list has tracks and every one of them is checked.
     */
    public final synchronized boolean isAllChecked(Context context, List items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (Object entry : items) {
            if (entry instanceof ItemModel && !isChecked(context, (ItemModel) entry)) {
                return false;
            }
        }
        return true;
    }

    /**
     * With force, makes the track checked or unchecked as asked; otherwise flips it.
     */
    public final synchronized void updateCandidate(Context context, ItemModel item, boolean check, boolean force) {
        boolean tagged = item.isAvailableLocally(context);
        boolean target = force ? check : !isChecked(context, item);
        ItemModel inAdded = findByUri(item.uri, added);
        ItemModel inRemoved = findByUri(item.uri, removed);
        if (inAdded != null) {
            added.remove(inAdded);
        }
        if (inRemoved != null) {
            removed.remove(inRemoved);
        }
        if (tagged && !target) {
            removed.add(item);
        } else if (!tagged && target) {
            added.add(item);
        }
    }
}
