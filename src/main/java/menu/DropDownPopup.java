/*
 * Holds one PopupListView and answers isShowing and dismiss by forwarding to it, unlike
 * DropDownMenu, which keeps a list of levels.
 */
package menu;

import android.view.View;

import widget.PopupListView;

/**
 * A single-level menu popup anchored on anchorView.
 */
public class DropDownPopup {
    public final PopupListView popup;
    public View anchorView;

    public DropDownPopup(PopupListView popup) {
        this.popup = popup;
    }

    public final boolean isShowing() {
        return this.popup.isShowing();
    }

    public final void dismiss() {
        this.popup.dismiss();
    }
}
