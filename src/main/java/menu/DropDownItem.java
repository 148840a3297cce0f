package menu;

import widget.PopupListView;

/**
 * One open level of a DropDownMenu.
 */
public final class DropDownItem {
    public final PopupListView popup;

    public DropDownItem(PopupListView popup) {
        this.popup = popup;
    }
}
