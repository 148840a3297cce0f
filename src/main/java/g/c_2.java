package g;

import android.view.View;
import android.widget.AdapterView;

import app.library.AppStateHolder;
import app.library.LibraryState;
import app.tracklist2.SortMenuAdapter;
import app.tracklist2.SortMenuDialog;
import app.tracklist2.SortMenuItem;

/**
 * Item click listener of the app's lists, chosen by kind. Kind 1: a sort menu row sets the tab's
 * sort and closes the menu. Choosing the column already in use flips its order; another column
 * starts ascending. Type 0 (the list's own order) has no direction.
 */
public final class c_2 implements AdapterView.OnItemClickListener {
    public final int kind;
    public final SortMenuDialog dialog;
    public final SortMenuAdapter adapter;

    public c_2(int kind, SortMenuDialog dialog, SortMenuAdapter adapter) {
        this.kind = kind;
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SortMenuItem item = (SortMenuItem) this.adapter.getItem(position);
        if (item == null) {
            return;
        }
        LibraryState state = AppStateHolder.state;
        int libraryType = this.adapter.libraryType;
        int tabType = this.adapter.tabType;
        int order = 0;
        if (item.type != 0 && item.type == state.getTabSortColumn(libraryType, tabType)) {
            order = state.getTabSortDirection(libraryType, tabType) == 1 ? 0 : 1;
        }
        state.setTabSort(libraryType, tabType, item.type, order);
        this.dialog.Q(false, false);
    }
}
