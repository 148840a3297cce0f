package callback;

import android.os.Bundle;
import android.view.View;

import app.index.IndexBuckets;
import app.library.BrowseListFragment;
import app.library.loader.TrackListLoader;

import loader.Loader;
import loadermanager.LoaderCallbacks;

/**
 * The loader callbacks of a list fragment: it makes the TrackListLoader for the fragment's
 * arguments (media store lists below list type 14, the app database from 14 on) and puts each
 * result into the fragment's list and index.
 */
public final class HandlerHolder implements LoaderCallbacks {
    public final BrowseListFragment fragment;

    public HandlerHolder(BrowseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        int loaderType = args.getInt("BUNDLE_KEY_LIST_TYPE", 0) < 14 ? 0 : 1;
        return new TrackListLoader(fragment.h(), args, loaderType);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        IndexBuckets buckets = (IndexBuckets) data;
        if (fragment.adapter == null || fragment.recyclerView == null) {
            return;
        }
        fragment.adapter.updateDataSet(buckets.items);
        fragment.updateIndexItems(buckets.headers);
        boolean empty = buckets.items.isEmpty();
        fragment.loadingView.setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onLoaderReset() {
    }
}
