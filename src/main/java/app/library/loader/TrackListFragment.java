package app.library.loader;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.play_billing.t0_2;

import app.library.AppStateHolder;
import app.library.BrowseListFragment;
import app.index.ItemModel;
import app.index.ListTypes;

import callback.HandlerHolder;

import tag.TagListUpdateEvent;

import app.eventbus.EventSubscribe;

import select.AlbumSelectEvent;
import select.ArtistSelectEvent;
import select.PlaylistSelectEvent;
import select.SortSelectEvent;

import loading.LoaderProvider;

import analyze.AnalyzeCompleteEvent;
import analyze.AnalyzeFailEvent;
import analyze.AnalyzeUpdateDataEvent;
import analyze.AnalyzeWholeWaveDataEvent;

import util.StringUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Track list fed by TrackListLoader through LoaderProvider; every bus handler runs on the main
 * thread, so adapter and argument changes need no extra locking.
 */
public class TrackListFragment extends BrowseListFragment
{
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        // Marks the callback as handled without calling the base implementation
        called = true;
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The list is hidden and the loading view shown before the first load starts; later loads
        // use restartLoader with id 0.
        LoaderProvider.getInstance(this).initLoader(buildQueryArgs(), new HandlerHolder(this));
    }

    @Override
    public final void reloadContent()
    {
        // Missing arguments count as no query.
        String query = this.arguments != null ? this.arguments.getString("BUNDLE_KEY_QUERY", null) : null;
        // Without a non-empty query nothing is loaded: both views are hidden and the adapter is
        // emptied.
        if (StringUtils.isNotEmpty(query))
        {
            recyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            LoaderProvider.getInstance(this).restartLoader(0, buildQueryArgs(), new HandlerHolder(this));
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            this.adapter.clear();
        }
    }

    @Override
    public final void setupList(View view)
    {
        super.setupList(view);

        // List type 10 loads its content as soon as the view is set up
        if (this.getListType() == 10)
        {
            this.reloadContent();
        }
    }

    public static TrackListFragment newInstanceForId(int listType, int tabType, long id, boolean isSelect)
    {
        TrackListFragment fragment = new TrackListFragment();

        Bundle args = new Bundle();
        BrowseListFragment.putBrowseArguments(args, listType, tabType, String.valueOf(id), isSelect);
        fragment.setArguments(args);

        return fragment;
    }

    public static TrackListFragment newInstanceForRoot(int listType, int tabType, boolean isSelect)
    {
        TrackListFragment fragment = new TrackListFragment();

        Bundle args = new Bundle();
        // The root list uses parent id "-1", the same value buildQueryArgs falls back to when no
        // parent id is stored.
        BrowseListFragment.putBrowseArguments(args, listType, tabType, String.valueOf(-1), isSelect);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Sort column and direction are read from AppStateHolder on every call, so each restart picks
     * up the current order for this library and tab. The parent id defaults to "-1"; the query may
     * be null.
     */
    public final Bundle buildQueryArgs()
    {
        Bundle args = new Bundle();
        TrackListLoader.putLoaderArgs(
                args,
                this.getListType(),
                AppStateHolder.state.getTabSortColumn(this.getLibraryType(), this.getTabType()),
                AppStateHolder.state.getTabSortDirection(this.getLibraryType(), this.getTabType()),
                this.arguments != null ? this.arguments.getString("BUNDLE_KEY_PARENT_ID", String.valueOf(-1)) : String.valueOf(-1),
                this.arguments != null ? this.arguments.getString("BUNDLE_KEY_QUERY", null) : null,
                this.isTagEdit());
        return args;
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleTagListUpdateEvent(TagListUpdateEvent e)
    {
        // Outside tag edit mode this event changes nothing.
        if (this.isTagEdit())
        {
            if (this.adapter != null)
            {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleMediaStoreChangeEvent(MediaStoreChangeEvent e)
    {
        // changedTypes is looked up by this fragment's list type. The loading view is not shown
        // here, so the current rows stay visible while reloading.
        if (e.changedTypes.get(this.getListType()))
        {
            LoaderProvider.getInstance(this).restartLoader(0, buildQueryArgs(), new HandlerHolder(this));
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleArtistSelectEvent(ArtistSelectEvent e)
    {
        ItemModel item = e.item;

        t0_2.l();

        // Only handled when the list type matches and the item's selected flag equals the tag edit
        // mode.
        if (4 == this.getListType()
                && item.selected == this.isTagEdit())
        {
            String id = item.mId;
            if (this.arguments != null)
            {
                // Storing the id in the arguments keeps later sort and media-store reloads on the
                // same parent. With null arguments the id is dropped and the load falls back to
                // "-1".
                this.arguments.putString("BUNDLE_KEY_PARENT_ID", id);
            }

            recyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            LoaderProvider.getInstance(this).restartLoader(0, buildQueryArgs(), new HandlerHolder(this));
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleAlbumSelectEvent(AlbumSelectEvent e)
    {
        ItemModel item = e.item;

        t0_2.l();

        if (6 == this.getListType()
                && item.selected == this.isTagEdit())
        {
            String id = item.mId;
            if (this.arguments != null)
            {
                this.arguments.putString("BUNDLE_KEY_PARENT_ID", id);
            }

            recyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            LoaderProvider.getInstance(this).restartLoader(0, buildQueryArgs(), new HandlerHolder(this));
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handlePlaylistSelectEvent(PlaylistSelectEvent e)
    {
        ItemModel item = e.item;

        t0_2.l();

        if (2 == this.getListType()
                && item.selected == this.isTagEdit())
        {
            String id = item.mId;
            if (this.arguments != null)
            {
                this.arguments.putString("BUNDLE_KEY_PARENT_ID", id);
            }

            recyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            LoaderProvider.getInstance(this).restartLoader(0, buildQueryArgs(), new HandlerHolder(this));
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleAnalyzeUpdateDataEvent2(AnalyzeUpdateDataEvent e)
    {
        t0_2.l();

        // The uri is compared ignoring case, and every matching row is updated, not only the
        // first.
        if (e != null && e.uri != null && this.adapter != null)
        {
            for (int i = 0; i < this.adapter.items.size(); i++)
            {
                Object o = this.adapter.getItem(i);
                if (ItemModel.class.isInstance(o))
                {
                    ItemModel item = (ItemModel) o;

                    if (e.uri.equalsIgnoreCase(item.uri))
                    {
                        item.setKey(e.key);
                        item.setBpmX100(e.bpmX100);

                        this.adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleAnalyzeWholeWaveDataEvent(AnalyzeWholeWaveDataEvent e)
    {
        t0_2.l();

        if (e != null && e.uri != null && this.adapter != null)
        {
            for (int i = 0; i < this.adapter.items.size(); i++)
            {
                Object o = this.adapter.getItem(i);
                if (ItemModel.class.isInstance(o))
                {
                    ItemModel item = (ItemModel) o;

                    if (e.uri.equalsIgnoreCase(item.uri))
                    {
                        // The span is passed as a frame count, e.g. startFrame 1000 and endFrame
                        // 45100 give 44100.
                        item.setArtwork(e.levels, e.colors, e.peaks, e.peakColors, e.beats, e.cues, (e.endFrame - e.startFrame));

                        this.adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleAnalyzeCompleteEvent(AnalyzeCompleteEvent e)
    {
        t0_2.l();

        if (e != null && e.uri != null && this.adapter != null)
        {
            for (int i = 0; i < this.adapter.items.size(); i++)
            {
                Object o = this.adapter.getItem(i);
                if (ItemModel.class.isInstance(o))
                {
                    ItemModel item = (ItemModel) o;

                    if (e.uri.equalsIgnoreCase(item.uri))
                    {
                        // On completion the waveform data is dropped and the frame count reset to
                        // 0.
                        if (item.artwork != null)
                        {
                            item.artwork.levels = null;
                            item.artwork.colors = null;
                            item.artwork.peaks = null;
                            item.artwork.peakColors = null;
                            item.artwork.beats = null;
                            item.artwork.cues = null;
                            item.artwork.frameCount = 0;
                        }
                        // This replaces the whole value: any earlier bits are cleared, e.g. 6
                        // becomes 1.
                        item.bitrate = 1L;

                        this.adapter.notifyItemChanged(i);
                    }
                }
            }

            // The uri is recorded only while the task is analyzing. The lock is taken on the
            // collection itself, so the add is serialized with other code locking the same
            // collection.
            if (this.analysisTask != null && this.analysisTask.analyzing)
            {
                synchronized (this.analysisTask.analyzingPaths)
                {
                    this.analysisTask.analyzingPaths.add(e.uri);
                }
            }
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleAnalyzeFailEvent(AnalyzeFailEvent e)
    {
        t0_2.l();

        if (e != null && e.uri != null && this.adapter != null)
        {
            for (int i = 0; i < this.adapter.items.size(); i++)
            {
                Object o = this.adapter.getItem(i);
                if (ItemModel.class.isInstance(o))
                {
                    ItemModel item = (ItemModel) o;

                    if (e.uri.equalsIgnoreCase(item.uri))
                    {
                        // Failure clears the waveform the same way completion does.
                        if (item.artwork != null)
                        {
                            item.artwork.levels = null;
                            item.artwork.colors = null;
                            item.artwork.peaks = null;
                            item.artwork.peakColors = null;
                            item.artwork.beats = null;
                            item.artwork.cues = null;
                            item.artwork.frameCount = 0;
                        }
                        // Only the bit with value 2 is cleared and the rest kept, e.g. 3 becomes 1
                        // and 7 becomes 5.
                        item.bitrate &= ~2L;

                        this.adapter.notifyItemChanged(i);
                    }
                }
            }

            if (this.analysisTask != null && this.analysisTask.analyzing)
            {
                synchronized (this.analysisTask.analyzingPaths)
                {
                    this.analysisTask.analyzingPaths.add(e.uri);
                }
            }
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleSortSelectEvent(SortSelectEvent e)
    {
        // Lists with a fixed order ignore sort changes, as do events aimed at another library or
        // tab.
        if (!ListTypes.hasFixedOrder(this.getListType())
                && e.libraryType == this.getLibraryType()
                && e.tabType == this.getTabType())
        {
            LoaderProvider.getInstance(this).restartLoader(0, buildQueryArgs(), new HandlerHolder(this));
        }
    }
}
