package menu;

import android.view.View;

import java.util.ArrayList;

/**
 * A cascading menu: one DropDownItem per open level, all anchored on anchorView.
 */
public class DropDownMenu {
    public final ArrayList items = new ArrayList();
    public View anchorView;

    public final boolean isShowing() {
        return this.items.size() > 0 && ((DropDownItem) this.items.get(0)).popup.isShowing();
    }

    public final void dismiss() {
        for (int i = this.items.size() - 1; i >= 0; i--) {
            ((DropDownItem) this.items.get(i)).popup.dismiss();
        }
        this.items.clear();
    }
}
