/*
 * Reacts to a data change by finding the last item flagged missing in the owning browse list,
 * resolving a track item from its position, and selecting that item. On track lists with
 * zero-tempo state, the item is clicked rather than selected. On other lists with tempo-one state
 * whose current tab is this fragment's tab, the list type is also stored as the pending tab.
 */
package app.library;

import com.raldavia.WeDJ.DjState;

import app.index.ItemModel;
import app.index.ListTypes;
import app.items.ListItem;
import app.tracklist2.DataChangeListener;

public final class RefreshTask implements DataChangeListener {
    public final BrowseListFragment owner;

    public RefreshTask(BrowseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void refresh() {
        BrowseListFragment fragment = owner;
        // The flag is raised for the whole refresh and cleared only at its end.
        fragment.skipModeSync = true;
        int count = fragment.adapter.items.size();
        ItemModel selected = null;
        int position = count;
        // scan backwards for the last flagged item
        while (position >= 0) {
            ListItem item = fragment.adapter.getItem(position);
            if (item instanceof ItemModel) {
                ItemModel candidate = (ItemModel) item;
                if (candidate.missing) {
                    selected = candidate;
                    break;
                }
            }
            position--;
        }
        // selected stays null when no item is flagged, and it is still stored and passed to
        // positionOf.
        fragment.selectedItem = selected;
        ItemModel target = fragment.findTrackItem(fragment.adapter.positionOf(selected), true);
        int modeId = fragment.getListType();
        if (ListTypes.isTrackList(modeId)) {
            if (DjState.isTempoZero()) {
                fragment.onItemClicked(fragment.adapter.positionOf(target));
            } else {
                fragment.selectItem(target, false);
            }
        } else {
            LibraryState state = AppStateHolder.state;
            // The pending tab is recorded only when both tempo-one state holds and the state's
            // current tab equals this fragment's tab type.
            if (DjState.isTempoOne() && state.getCurrentTabType() == fragment.getTabType()) {
                state.setPendingTab(modeId);
            }
            fragment.selectItem(target, false);
        }
        fragment.skipModeSync = false;
    }
}
