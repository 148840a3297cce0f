// Stand-in for androidx.appcompat.widget.ActionMenuPresenter (shrunk name l.j_2): shows an action menu's
// items in an overflow popup.
package l;

import android.widget.PopupMenu;

public final class j_2 {
    private final PopupMenu popup;

    public j_2(PopupMenu popup) {
        this.popup = popup;
    }

    /** showOverflowMenu. */
    public void l() {
        popup.show();
    }
}
