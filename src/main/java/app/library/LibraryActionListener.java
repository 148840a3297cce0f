/*
 * Turns a click on one of LibraryFragment2's header buttons into an action picked by actionId,
 * which is fixed at construction. Id 0 goes back through the owner, 1 opens the tab list of the
 * enclosing LibraryFragment, 2 toggles wave visibility on the shared LibraryState, 3 shows the
 * sort menu, and any other id posts an AnalyzeStartEvent.
 */
package app.library;

import android.os.BaseBundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.events.AnalyzeStartEvent;
import app.index.Library;
import app.tracklist2.SortMenuDialog;
import org.greenrobot.eventbus.EventBus;

public final class LibraryActionListener implements View.OnClickListener {
    public final int actionId;
    public final LibraryFragment2 owner;

    public LibraryActionListener(LibraryFragment2 owner, int id) {
        this.actionId = id;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch(this.actionId) {
            case 0:
                this.owner.openParent();
                return;
            case 1:
                LibraryFragment2 fragment = this.owner;
                Fragment parent = fragment.v;
                // Class.isInstance is false for null too, so when owner.v is absent or of another
                // type the click does nothing.
                if (LibraryFragment.class.isInstance(parent)) {
                    ((LibraryFragment)parent).openTabList(fragment.getTabType());
                    return;
                }

                return;
            case 2:
                LibraryState state = AppStateHolder.state;
                state.toggleWaveVisibility();
                return;
            case 3:
                LibraryFragment2 target = this.owner;
                BaseBundle args = target.g;
                // A null bundle in g gives library type 0; otherwise the stored value is passed
                // through Library.validLibraryType before reaching the sort menu.
                SortMenuDialog.showSortMenu(target.i(), target.viewHolder.sortButton,
                        args != null ? Library.validLibraryType(args.getInt("BUNDLE_KEY_LIBRARY_TYPE", 0)) : 0,
                        target.getTabType());
                return;
            default:
                EventBus.getDefault().post(new AnalyzeStartEvent());
                return;
        }
    }
}
