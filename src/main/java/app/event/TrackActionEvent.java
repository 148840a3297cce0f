package app.event;

import app.index.ItemModel;
import app.menu.MenuItemClickListener;

/**
 * Posted from the second item of a recording row's menu: the request to rename that recording.
 */
public final class TrackActionEvent extends MenuItemClickListener {

    public TrackActionEvent(ItemModel item) {
        super(item);
    }
}
