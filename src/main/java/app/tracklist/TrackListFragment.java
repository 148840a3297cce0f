/*
 * Track list fragment whose rows come from a loader restarted with arguments that buildLoadArgs
 * builds from the stored sort state, the parent id, the query and the tag edit flag. Its event bus
 * handlers run on the main thread and take one of two paths: they reload the list when a change
 * touches this fragment's list type, or they patch matching rows in the adapter in place when
 * analysis results arrive for a uri. Completed and failed analyses are also passed on to the
 * analysis task through recordAnalyzed. setupList wires the adapter and, for some list types,
 * extra buttons and an immediate load.
 */
package app.tracklist;

import app.ui.ClickAction;

import app.adapter.IndexListListener;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import app.dialog.EditTextDialog;
import app.dialog.TextInputFragment;
import org.greenrobot.eventbus.Subscribe;
import app.index.ArtworkInfo;
import app.index.ItemModel;
import app.index.ListTypes;
import app.library.AppStateHolder;
import app.library.BrowseListFragment;
import app.library.loader.ChangeEvent;
import app.library.loader.TrackListLoader;
import app.tracklist2.ItemAdapter;

import com.google.android.gms.internal.play_billing.t0_2;

import app.event.ContentChangedEvent;
import app.event.TagListUpdateEvent;
import app.menu.MenuItemClickListener;
import app.history.HistoryChangedEvent;
import app.update.RecListUpdateEvent;

import app.events.AlbumSelectEvent;
import app.events.ArtistSelectEvent;
import app.events.HistorySelectEvent;
import app.events.PlaylistSelectEvent;
import app.events.SortSelectEvent;

import app.items.ListItem;

import util.StringUtils;

import callback.HandlerHolder;
import loading.LoaderProvider;

import analyze.AnalyzeCompleteEvent;
import analyze.AnalyzeFailEvent;
import analyze.AnalyzeUpdateDataEvent;
import analyze.AnalyzeWholeWaveDataEvent;

import org.greenrobot.eventbus.ThreadMode;

public class TrackListFragment extends BrowseListFragment implements IndexListListener {

    /**
     * Title input for a recording: it is filled from INITIAL_TITLE in g, kept to one line, and has
     * file name characters stripped as they are typed.
     */
    public static class EditTitleDialog extends TextInputFragment {
        @Override
        public final void setInputView(EditText editText) {
            editText.setText(this.g.getString("INITIAL_TITLE", ""));
            editText.setSingleLine();
            editText.setFilters(new InputFilter[]{new FileNameInputFilter()});
        }
    }

    /**
     * Passes "-1" as the id string to putBrowseArguments; newInstanceForId passes a real id
     * instead.
     */
    public static TrackListFragment newInstance(int libraryType, int tabType, boolean isTagEdit) {
        TrackListFragment trackListFragment = new TrackListFragment();
        Bundle bundle = new Bundle();
        String valueOf = String.valueOf(-1);
        BrowseListFragment.putBrowseArguments(bundle, libraryType, tabType, valueOf, isTagEdit);
        trackListFragment.K(bundle);
        return trackListFragment;
    }

    /**
     * Same as newInstance except that the id is written as a decimal string, e.g. 42 becomes "42".
     */
    public static TrackListFragment newInstanceForId(int listType, int tabType, long id, boolean isSelect) {
        TrackListFragment fragment = new TrackListFragment();
        Bundle args = new Bundle();
        BrowseListFragment.putBrowseArguments(args, listType, tabType, String.valueOf(id), isSelect);
        fragment.K(args);
        return fragment;
    }

    /**
     * Sort column and direction are stored per library and tab in AppStateHolder.state. Every call
     * reads the current values, so each restart picks up a changed sort or a newly stored parent
     * id.
     */
    public final Bundle buildLoadArgs() {
        Bundle loadArgs = new Bundle();
        int libraryType = getLibraryType();
        int tabType = getTabType();
        int sortColumn = AppStateHolder.state.getTabSortColumn(libraryType, tabType);
        int sortDirection = AppStateHolder.state.getTabSortDirection(libraryType, tabType);
        int listType = getListType();
        String string;
        // With g null, the parent id falls back to "-1" and the query to null.
        if (this.g != null) {
            string = this.g.getString("BUNDLE_KEY_PARENT_ID", String.valueOf(-1));
        } else {
            string = String.valueOf(-1);
        }
        String string2 = null;
        if (this.g != null) {
            string2 = this.g.getString("BUNDLE_KEY_QUERY", null);
        }
        TrackListLoader.putLoaderArgs(loadArgs, listType, sortColumn, sortDirection, string, string2, isTagEdit());
        return loadArgs;
    }

    /**
     * Every row whose uri matches, ignoring case, gets the new analysis state. Rows that are not
     * ItemModel are skipped. A completed or failed uri is also recorded for a running analysis
     * task, which waits for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAnalyzeCompleteEvent(AnalyzeCompleteEvent analyzeCompleteEvent) {
        t0_2.l();
        // A null event or uri is ignored, and so is a null adapter: then no row is patched and the
        // task is not told.
        if (!(analyzeCompleteEvent == null || analyzeCompleteEvent.uri == null)) {
            String str = analyzeCompleteEvent.uri;
            if (this.adapter != null) {
                // The loop checks every row instead of stopping at the first match, so several
                // rows with the same uri all update.
                for (int i = 0; i < this.adapter.items.size(); i++) {
                    ListItem obj = this.adapter.getItem(i);
                    if (ItemModel.class.isInstance(obj)) {
                        ItemModel trackListItemModel = (ItemModel) obj;
                        if (str.equalsIgnoreCase(trackListItemModel.uri)) {
                            // The waveform is dropped and its frame count reset to 0; a null
                            // artwork is left alone.
                            clearArtwork(trackListItemModel.artwork);
                            // Sets bitrate to exactly 1 and drops all other bits, while the fail
                            // handler clears only the value 2 bit. For example, 6 becomes 1 here
                            // but 4 on failure.
                            trackListItemModel.bitrate = 1L;
                            this.adapter.refreshItem(i);
                        }
                    }
                }
                // Runs once after the loop, even when no row matched, so the task still learns the
                // uri has finished.
                recordAnalyzed(str);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAnalyzeFailEvent(AnalyzeFailEvent analyzeFailEvent) {
        t0_2.l();
        if (!(analyzeFailEvent == null || analyzeFailEvent.uri == null)) {
            String str = analyzeFailEvent.uri;
            if (this.adapter != null) {
                for (int i = 0; i < this.adapter.items.size(); i++) {
                    ListItem obj = this.adapter.getItem(i);
                    if (ItemModel.class.isInstance(obj)) {
                        ItemModel trackListItemModel = (ItemModel) obj;
                        if (str.equalsIgnoreCase(trackListItemModel.uri)) {
                            clearArtwork(trackListItemModel.artwork);
                            // Clears only the value 2 bit and keeps the rest, e.g. 3 becomes 1 and
                            // 6 becomes 4.
                            trackListItemModel.bitrate &= ~2L;
                            this.adapter.refreshItem(i);
                        }
                    }
                }
                recordAnalyzed(str);
            }
        }
    }

    /**
     * Static, so the complete and fail handlers share it. The ArtworkInfo object itself stays
     * attached to its row, and only its contents are emptied.
     */
    public static void clearArtwork(ArtworkInfo artworkInfo) {
        if (artworkInfo != null) {
            artworkInfo.firstBytes = null;
            artworkInfo.secondBytes = null;
            artworkInfo.thirdBytes = null;
            artworkInfo.fourthBytes = null;
            artworkInfo.fifthBytes = null;
            artworkInfo.sixthBytes = null;
            artworkInfo.status = 0;
        }
    }

    /**
     * The uri is recorded only while the task is analyzing. The lock is taken on the collection
     * itself, the same lock the task waits on.
     */
    public final void recordAnalyzed(String uri) {
        if (this.analysisTask != null && this.analysisTask.analyzing) {
            synchronized (this.analysisTask.analyzingPaths) {
                this.analysisTask.analyzingPaths.add(uri);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAnalyzeUpdateDataEvent2(AnalyzeUpdateDataEvent analyzeUpdateDataEvent) {
        t0_2.l();
        if (!(analyzeUpdateDataEvent == null || analyzeUpdateDataEvent.uri == null)) {
            String str = analyzeUpdateDataEvent.uri;
            if (this.adapter != null) {
                for (int i = 0; i < this.adapter.items.size(); i++) {
                    ListItem obj = this.adapter.getItem(i);
                    if (ItemModel.class.isInstance(obj)) {
                        ItemModel trackListItemModel = (ItemModel) obj;
                        if (str.equalsIgnoreCase(trackListItemModel.uri)) {
                            // Only the key and bpmX100 change. Artwork and bitrate are left as
                            // they are, and the task is not told.
                            trackListItemModel.setKey(analyzeUpdateDataEvent.key);
                            trackListItemModel.setBpmX100(analyzeUpdateDataEvent.bpmX100);
                            this.adapter.refreshItem(i);
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAnalyzeWholeWaveDataEvent(AnalyzeWholeWaveDataEvent e) {
        t0_2.l();
        if (!(e == null || e.uri == null)) {
            String str = e.uri;
            if (this.adapter != null) {
                for (int i = 0; i < this.adapter.items.size(); i++) {
                    ListItem obj = this.adapter.getItem(i);
                    if (ItemModel.class.isInstance(obj)) {
                        ItemModel trackListItemModel = (ItemModel) obj;
                        if (str.equalsIgnoreCase(trackListItemModel.uri)) {
                            // The frame count is endFrame minus startFrame, e.g. frames 1000 to
                            // 5000 give 4000.
                            trackListItemModel.setArtwork(e.levels, e.colors, e.peaks, e.peakColors, e.beats, e.cues, e.endFrame - e.startFrame);
                            this.adapter.refreshItem(i);
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleContentUpdateEvent(ContentChangedEvent contentUpdateEvent) {
        // Any content change reloads, whatever the list type. Every reload in this class uses
        // loader id 0 with freshly built arguments.
        LoaderProvider.getInstance(this).restartLoader(0, buildLoadArgs(), new HandlerHolder(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHistorySelectEvent(HistorySelectEvent historySelectEvent) {
        // Only list type 17 follows history selections. The item's mId must be stored before
        // buildLoadArgs runs, or the reload would still use the old parent.
        if (17 == getListType()) {
            String str = historySelectEvent.item.mId;
            if (this.g != null) {
                this.g.putString("BUNDLE_KEY_PARENT_ID", str);
            }
            LoaderProvider.getInstance(this).restartLoader(0, buildLoadArgs(), new HandlerHolder(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHistoryUpdateEvent(HistoryChangedEvent historyUpdateEvent) {
        // A history change reloads both list type 16 and list type 17.
        if (16 == getListType() || 17 == getListType()) {
            LoaderProvider.getInstance(this).restartLoader(0, buildLoadArgs(), new HandlerHolder(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRecListUpdateEvent(RecListUpdateEvent recListUpdateEvent) {
        // Only list type 15 reloads when the recording list changes.
        if (15 == getListType()) {
            LoaderProvider.getInstance(this).restartLoader(0, buildLoadArgs(), new HandlerHolder(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestEditRecTitleEvent(MenuItemClickListener menuItemClickListener) {
        // Title edits are handled only for list type 15. The clicked item's uri and name go into
        // the title dialog's bundle.
        if (15 == getListType()) {
            ItemModel trackListItemModel = menuItemClickListener.item;
            String str = trackListItemModel.uri;
            String str2 = trackListItemModel.name;
            // The title dialog is shown inside an EditTextDialog that has an empty title and
            // message, under the tag EditRecTitle.
            EditTitleDialog editTitleDialog = new EditTitleDialog();
            Bundle bundle = new Bundle();
            bundle.putString("URI", str);
            bundle.putString("INITIAL_TITLE", str2);
            editTitleDialog.K(bundle);
            FragmentManager fragmentManager = i();
            EditTextDialog editTextDialog = new EditTextDialog();
            Bundle dialogArgs = new Bundle();
            dialogArgs.putString("title", "");
            dialogArgs.putString("message", "");
            editTextDialog.K(dialogArgs);
            editTextDialog.showFragment(editTitleDialog, fragmentManager);
            editTextDialog.U(i(), "EditRecTitle");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSortSelectEvent(SortSelectEvent sortSelectEvent) {
        // Sort settings are stored per library and tab, so only a sort event for this fragment's
        // own library and tab reloads it, and lists with a fixed order ignore sorting.
        if (!ListTypes.hasFixedOrder(getListType())
                && sortSelectEvent.libraryType == getLibraryType()
                && sortSelectEvent.tabType == getTabType()) {
            LoaderProvider.getInstance(this).restartLoader(0, buildLoadArgs(), new HandlerHolder(this));
        }
    }

    /**
     * In tag edit the rows are redrawn to show the new tag state. Outside it, list types 14 and 18
     * reload unless the update came from a tag edit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTagListUpdateEvent(TagListUpdateEvent tagListUpdateEvent) {
        if (this.isTagEdit()) {
            if (this.adapter != null) {
                this.adapter.refresh();
            }
        } else if (!tagListUpdateEvent.tagEdit && (14 == getListType() || 18 == getListType())) {
            LoaderProvider.getInstance(this).restartLoader(0, buildLoadArgs(), new HandlerHolder(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMediaStoreChangeEvent(ChangeEvent e) {
        // changes is looked up by this fragment's list type. The loading view is not shown here,
        // so the current rows stay visible while reloading.
        if (e.changes.get(this.getListType())) {
            LoaderProvider.getInstance(this).restartLoader(0, buildLoadArgs(), new HandlerHolder(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleArtistSelectEvent(ArtistSelectEvent e) {
        // Artist selections use list type 4, albums 6 and playlists 2. loadParent drops a
        // selection whose list type differs from this fragment's.
        loadParent(4, e.item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAlbumSelectEvent(AlbumSelectEvent e) {
        loadParent(6, e.item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePlaylistSelectEvent(PlaylistSelectEvent e) {
        loadParent(2, e.item);
    }

    /**
     * Only handled when the list type matches and the item's selected flag equals the tag edit
     * mode. Storing the id in the arguments keeps later sort and media-store reloads on the same
     * parent. With null arguments the id is dropped and the load falls back to "-1".
     */
    public final void loadParent(int listType, ItemModel item) {
        t0_2.l();
        if (listType == this.getListType() && item.selected == this.isTagEdit()) {
            if (this.g != null) {
                this.g.putString("BUNDLE_KEY_PARENT_ID", item.mId);
            }
            // Unlike the media store and sort reloads, a parent change hides the current rows and
            // shows the loading view until the new list arrives.
            this.recyclerView.setVisibility(View.GONE);
            this.loadingView.setVisibility(View.VISIBLE);
            LoaderProvider.getInstance(this).restartLoader(0, buildLoadArgs(), new HandlerHolder(this));
        }
    }

    @Override
    public final void o(Bundle bundle) {
        this.E = true;
        // The list and the empty view are hidden and the loading view shown before the first load
        // starts.
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        // Only the first load uses initLoader. Every later reload goes through restartLoader.
        LoaderProvider.getInstance(this).initLoader(buildLoadArgs(), new HandlerHolder(this));
    }

    @Override
    public final void reloadContent() {
        BaseBundle baseBundle = this.g;
        // A null g counts as having no query.
        String string = baseBundle == null ? null : baseBundle.getString("BUNDLE_KEY_QUERY", null);
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        // Without a non-empty query nothing is loaded and the list is emptied.
        if (StringUtils.isNotEmpty(string)) {
            this.loadingView.setVisibility(View.VISIBLE);
            LoaderProvider.getInstance(this).restartLoader(0, buildLoadArgs(), new HandlerHolder(this));
            return;
        }
        this.loadingView.setVisibility(View.GONE);
        this.adapter.showEmpty();
    }

    @Override
    public final void setupList(View view) {
        super.setupList(view);
        // List types 14 and 18, outside tag edit, show one extra view and two buttons: one runs
        // ClickAction 7 and the other opens an alert through AlertClickListener.
        if ((14 == getListType() || 18 == getListType()) && !isTagEdit()) {
            View findViewById = view.findViewById(2131296370);
            Button button = (Button) view.findViewById(2131296956);
            Button button2 = (Button) view.findViewById(2131296955);
            findViewById.setVisibility(View.VISIBLE);
            button.setOnClickListener(new ClickAction(7, this));
            button2.setOnClickListener(new AlertClickListener(this));
        }
        this.adapter.setIndexListener(this);
        this.adapter.setIndexListener(this);
        ItemAdapter tracklist2ItemAdapter = this.adapter;
        tracklist2ItemAdapter.refresh();
        // Options are enabled on the refreshed adapter before the possible reloadContent below
        // starts a load.
        tracklist2ItemAdapter.options.enabled = true;
        // List types 18 and 10 load at once from their stored query.
        if (18 == getListType() || 10 == getListType()) {
            reloadContent();
        }
    }
}
