package app.scroll;

import android.widget.AbsListView;

/**
 * Scrolls its list to a position (TaskRunner kind 7 goes back to the top).
 */
public final class ScrollController {
    public final AbsListView list;

    public ScrollController(AbsListView list) {
        this.list = list;
    }

    public final void scrollTo(int position) {
        this.list.setSelection(position);
    }
}
