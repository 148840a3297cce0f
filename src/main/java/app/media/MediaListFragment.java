/*
 * Builds list fragments whose content is never fetched, so every reload just shows the empty
 * state. The static builders put the list type, and optionally a parent id, into the argument
 * bundle before the fragment is used.
 */
package app.media;

import android.os.Bundle;
import android.view.View;

import app.library.BrowseListFragment;

/**
 * A list of library type 1, the streaming library. No streaming service is reachable from this
 * app, so its lists stay empty.
 */
public class MediaListFragment extends BrowseListFragment {

    public static MediaListFragment newInstance(int listType) {
        MediaListFragment fragment = new MediaListFragment();
        Bundle args = new Bundle();
        args.putInt("LIST_TYPE", listType);
        fragment.K(args);
        return fragment;
    }

    public static MediaListFragment newInstance(int listType, long parentId) {
        MediaListFragment fragment = newInstance(listType);
        // The parent id goes in as a string, not as a long.
        fragment.g.putString("BUNDLE_KEY_PARENT_ID", String.valueOf(parentId));
        return fragment;
    }

    @Override
    public final void o(Bundle savedInstanceState) {
        this.E = true;
        // Nothing is fetched here, so the view goes straight to its empty state.
        reloadContent();
    }

    @Override
    public final void reloadContent() {
        // The adapter is emptied first so no stale rows remain behind the empty view.
        this.adapter.showEmpty();
        this.loadingView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }
}
