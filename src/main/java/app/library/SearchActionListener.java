/*
 * Turns clicks on SearchFragment's views into actions picked by actionId. Ids 0 and 1 both clear
 * focus from the search view and then ask a LibraryFragment found in owner.v to handle back. Id 0
 * stops after clearing focus when the search view had it, so a first click only leaves the field.
 * Id 2 toggles wave visibility on the shared LibraryState, 3 opens the sort menu, and any other id
 * posts an AnalyzeStartEvent.
 */
package app.library;

import android.os.BaseBundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.events.AnalyzeStartEvent;
import app.index.Library;
import app.tracklist2.SortMenuDialog;
import org.greenrobot.eventbus.EventBus;

public final class SearchActionListener implements View.OnClickListener {
    public final int actionId;
    public final SearchFragment owner;

    public SearchActionListener(SearchFragment owner, int id) {
        this.actionId = id;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Fragment parent;
        SearchFragment fragment;
        LibraryState state;
        FragmentManager manager;
        switch(this.actionId) {
            case 0:
                fragment = this.owner;
                // Example: with focus in the search view, one click clears focus and a second
                // click goes back.
                if (fragment.viewHolder.searchView.hasFocus()) {
                    fragment.viewHolder.searchView.clearFocus();
                    return;
                }

                fragment.viewHolder.searchView.clearFocus();
                parent = fragment.v;
                if (parent != null && LibraryFragment.class.isInstance(parent)) {
                    ((LibraryFragment)parent).handleBack();
                    return;
                }

                return;
            case 1:
                fragment = this.owner;
                fragment.viewHolder.searchView.clearFocus();
                parent = fragment.v;
                if (parent != null && LibraryFragment.class.isInstance(parent)) {
                    ((LibraryFragment)parent).handleBack();
                    return;
                }

                return;
            case 2:
                state = AppStateHolder.state;
                state.toggleWaveVisibility();
                return;
            case 3:
                fragment = this.owner;
                manager = fragment.i();
                ImageView sortButton = fragment.viewHolder.sortButton;
                BaseBundle args = fragment.g;
                int libraryType;
                // A null bundle gives library type 0; a stored value goes through
                // Library.validLibraryType before reaching the sort menu.
                if (args != null) {
                    libraryType = Library.validLibraryType(args.getInt("BUNDLE_KEY_LIBRARY_TYPE", 0));
                } else {
                    libraryType = 0;
                }

                int tabType = fragment.getTabType();
                SortMenuDialog.showSortMenu(manager, sortButton, libraryType, tabType);
                return;
            default:
                EventBus.getDefault().post(new AnalyzeStartEvent());
                return;
        }
    }
}
