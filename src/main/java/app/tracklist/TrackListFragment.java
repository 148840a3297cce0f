package app.tracklist;

import app.ui.ClickAction;

import app.listener.IndexListListener;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.x_2;

import app.dialog.EditTextDialog;
import app.dialog.TextInputFragment;
import app.eventbus.EventSubscribe;
import app.index.ArtworkInfo;
import app.index.ItemModel;
import app.index.ListTypes;
import app.insets.JogViewOwner;
import app.library.AppStateHolder;
import app.library.BrowseListFragment;
import app.library.loader.TrackListLoader;
import app.tracklist2.ItemAdapter;

import com.google.android.gms.internal.play_billing.t0_2;

import app.update.ContentUpdateEvent;
import app.update.HistoryUpdateEvent;
import app.update.RecListUpdateEvent;
import app.update.TagListUpdateEvent;

import app.menu.HistorySelectEvent;
import app.menu.MenuItemClickListener;
import app.menu.SortSelectEvent;

import app.list.ListItem;

import app.util.StringUtils;

import app.loader.LoaderProvider;

import app.analyze.AnalyzeCompleteEvent;
import app.analyze.AnalyzeFailEvent;
import app.analyze.AnalyzeUpdateDataEvent;
import app.analyze.AnalyzeWholeWaveDataEvent;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Track list that reloads through loader 0 on update events and patches single rows in place on
 * analysis events.
 */
public class TrackListFragment extends BrowseListFragment implements IndexListListener {

    public static class EditTitleDialog extends TextInputFragment {
        @Override
        public final void setInputView(EditText editText) {
            // The prefill is empty when no INITIAL_TITLE argument was given.
            editText.setText(this.g.getString("INITIAL_TITLE", ""));
            editText.setSingleLine();
            // Titles pass the file-name filter, so separators and dots cannot be typed.
            editText.setFilters(new InputFilter[]{new FileNameInputFilter()});
        }
    }

    public static TrackListFragment newInstance(int libraryType, int tabType, boolean isTagEdit) {
        TrackListFragment trackListFragment = new TrackListFragment();
        Bundle bundle = new Bundle();
        // The parent id starts as "-1", the same default buildLoadArgs uses when none is stored.
        String valueOf = String.valueOf(-1);
        BrowseListFragment.putBrowseArguments(bundle, libraryType, tabType, valueOf, isTagEdit);
        trackListFragment.K(bundle);
        return trackListFragment;
    }

    /**
     * Rebuilt on every load so the current sort, parent id and query apply. Sort comes from app
     * state for this library and tab. Without arguments the parent id is "-1" and the query is
     * null.
     */
    public final Bundle buildLoadArgs() {
        Bundle loadArgs = new Bundle();
        int libraryType = getLibraryType();
        int tabType = getTabType();
        int sortColumn = AppStateHolder.state.getTabSortColumn(libraryType, tabType);
        int sortDirection = AppStateHolder.state.getTabSortDirection(libraryType, tabType);
        int listType = getListType();
        String string;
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

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleAnalyzeCompleteEvent(AnalyzeCompleteEvent analyzeCompleteEvent) {
        // Only list types 14, 18 and 17 react to analysis events; the other types ignore them.
        if (14 == getListType() || 18 == getListType() || 17 == getListType()) {
            t0_2.l();
            if (!(analyzeCompleteEvent == null || analyzeCompleteEvent.uri == null)) {
                String str = analyzeCompleteEvent.uri;
                if (this.adapter != null) {
                    // Every row whose uri matches, ignoring case, is updated, not just the first.
                    for (int i = 0; i < this.adapter.items.size(); i++) {
                        Class<ItemModel> cls = ItemModel.class;
                        ListItem obj = this.adapter.getItem(i);
                        // Rows that are not ItemModel are skipped.
                        if (cls.isInstance(obj)) {
                            ItemModel trackListItemModel = (ItemModel) obj;
                            if (str.equalsIgnoreCase(trackListItemModel.uri)) {
                                ArtworkInfo artworkInfo = trackListItemModel.artwork;
                                // All six artwork parts and the size are cleared together; a null
                                // artwork is left alone.
                                if (artworkInfo != null) {
                                    artworkInfo.part1 = null;
                                    trackListItemModel.artwork.part2 = null;
                                    trackListItemModel.artwork.part3 = null;
                                    trackListItemModel.artwork.part4 = null;
                                    trackListItemModel.artwork.part5 = null;
                                    trackListItemModel.artwork.part6 = null;
                                    trackListItemModel.artwork.size = 0;
                                }
                                // Sets bitrate to exactly 1, dropping every other bit.
                                trackListItemModel.bitrate = 1L;
                                this.adapter.refreshItem(i);
                            }
                        }
                    }
                }
            }
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleAnalyzeFailEvent(AnalyzeFailEvent analyzeFailEvent) {
        if (14 == getListType() || 18 == getListType() || 17 == getListType()) {
            t0_2.l();
            if (!(analyzeFailEvent == null || analyzeFailEvent.uri == null)) {
                String str = analyzeFailEvent.uri;
                if (this.adapter != null) {
                    for (int i = 0; i < this.adapter.items.size(); i++) {
                        Class<ItemModel> cls = ItemModel.class;
                        ListItem obj = this.adapter.getItem(i);
                        if (cls.isInstance(obj)) {
                            ItemModel trackListItemModel = (ItemModel) obj;
                            if (str.equalsIgnoreCase(trackListItemModel.uri)) {
                                ArtworkInfo artworkInfo = trackListItemModel.artwork;
                                if (artworkInfo != null) {
                                    artworkInfo.part1 = null;
                                    trackListItemModel.artwork.part2 = null;
                                    trackListItemModel.artwork.part3 = null;
                                    trackListItemModel.artwork.part4 = null;
                                    trackListItemModel.artwork.part5 = null;
                                    trackListItemModel.artwork.part6 = null;
                                    trackListItemModel.artwork.size = 0;
                                }
                                // Clears only bit 2 and keeps the rest; 3 stays 1, 6 becomes 4.
                                trackListItemModel.bitrate &= ~2L;
                                this.adapter.refreshItem(i);
                            }
                        }
                    }
                }
            }
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleAnalyzeUpdateDataEvent2(AnalyzeUpdateDataEvent analyzeUpdateDataEvent) {
        if (14 == getListType() || 18 == getListType() || 17 == getListType()) {
            t0_2.l();
            if (!(analyzeUpdateDataEvent == null || analyzeUpdateDataEvent.uri == null)) {
                String str = analyzeUpdateDataEvent.uri;
                if (this.adapter != null) {
                    for (int i = 0; i < this.adapter.items.size(); i++) {
                        Class<ItemModel> cls = ItemModel.class;
                        ListItem obj = this.adapter.getItem(i);
                        if (cls.isInstance(obj)) {
                            ItemModel trackListItemModel = (ItemModel) obj;
                            if (str.equalsIgnoreCase(trackListItemModel.uri)) {
                                trackListItemModel.setKey(analyzeUpdateDataEvent.key);
                                // The event's bpm goes to the setter unchanged.
                                trackListItemModel.setBpmX100(analyzeUpdateDataEvent.bpm);
                                this.adapter.refreshItem(i);
                            }
                        }
                    }
                }
            }
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleAnalyzeWholeWaveDataEvent(AnalyzeWholeWaveDataEvent analyzeWholeWaveDataEvent) {
        if (14 == getListType() || 18 == getListType() || 17 == getListType()) {
            t0_2.l();
            if (!(analyzeWholeWaveDataEvent == null || analyzeWholeWaveDataEvent.uri == null)) {
                String str = analyzeWholeWaveDataEvent.uri;
                if (this.adapter != null) {
                    for (int i = 0; i < this.adapter.items.size(); i++) {
                        Class<ItemModel> cls = ItemModel.class;
                        ListItem obj = this.adapter.getItem(i);
                        if (cls.isInstance(obj)) {
                            ItemModel trackListItemModel = (ItemModel) obj;
                            if (str.equalsIgnoreCase(trackListItemModel.uri)) {
                                // The length passed is end minus start; start 100 and end 400 give
                                // 300.
                                trackListItemModel.setArtwork(analyzeWholeWaveDataEvent.part1, analyzeWholeWaveDataEvent.part2, analyzeWholeWaveDataEvent.part3, analyzeWholeWaveDataEvent.part4, analyzeWholeWaveDataEvent.part5, analyzeWholeWaveDataEvent.part6, analyzeWholeWaveDataEvent.end - analyzeWholeWaveDataEvent.start);
                                this.adapter.refreshItem(i);
                            }
                        }
                    }
                }
            }
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleContentUpdateEvent(ContentUpdateEvent contentUpdateEvent) {
        // Restarts rather than inits so the loader uses freshly built arguments.
        LoaderProvider.from(this).restart(0, buildLoadArgs(), new JogViewOwner(19, this));
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleHistorySelectEvent(HistorySelectEvent historySelectEvent) {
        // The chosen id is stored before the rebuild so buildLoadArgs picks it up. Without
        // arguments the reload falls back to parent "-1".
        if (17 == getListType()) {
            String str = historySelectEvent.item.mId;
            if (this.g != null) {
                this.g.putString("BUNDLE_KEY_PARENT_ID", str);
            }
            LoaderProvider.from(this).restart(0, buildLoadArgs(), new JogViewOwner(19, this));
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleHistoryUpdateEvent(HistoryUpdateEvent historyUpdateEvent) {
        // History changes reload list types 16 and 17 only.
        if (16 == getListType() || 17 == getListType()) {
            LoaderProvider.from(this).restart(0, buildLoadArgs(), new JogViewOwner(19, this));
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleRecListUpdateEvent(RecListUpdateEvent recListUpdateEvent) {
        if (15 == getListType()) {
            LoaderProvider.from(this).restart(0, buildLoadArgs(), new JogViewOwner(19, this));
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestEditRecTitleEvent(MenuItemClickListener menuItemClickListener) {
        // Title editing applies to list type 15 only.
        if (15 == getListType()) {
            ItemModel trackListItemModel = menuItemClickListener.item;
            String str = trackListItemModel.uri;
            String str2 = trackListItemModel.name;
            EditTitleDialog editTitleDialog = new EditTitleDialog();
            Bundle bundle = new Bundle();
            // The URI and the current name go to the inner input fragment.
            bundle.putString("URI", str);
            bundle.putString("INITIAL_TITLE", str2);
            editTitleDialog.K(bundle);
            x_2 fragmentManager = i();
            EditTextDialog editTextDialog = new EditTextDialog();
            Bundle dialogArgs = new Bundle();
            // The outer dialog gets an empty title and message; the inner fragment supplies the
            // text field.
            dialogArgs.putString("title", "");
            dialogArgs.putString("message", "");
            editTextDialog.K(dialogArgs);
            editTextDialog.showFragment(editTitleDialog, fragmentManager);
            // Shown under the tag "EditRecTitle".
            editTextDialog.U(i(), "EditRecTitle");
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleSortSelectEvent(SortSelectEvent sortSelectEvent) {
        // Reloads only when ListTypes reports this list type as not sortable and the event's tab
        // is this tab.
        if (!ListTypes.isSortable(getListType()) && sortSelectEvent.tab == getTabType()) {
            LoaderProvider.from(this).restart(0, buildLoadArgs(), new JogViewOwner(19, this));
        }
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void handleTagListUpdateEvent(TagListUpdateEvent tagListUpdateEvent) {
        // Updates made in tag-edit mode are ignored; list types 14 and 18 reload.
        if (!tagListUpdateEvent.tagEdit && (14 == getListType() || 18 == getListType())) {
            LoaderProvider.from(this).restart(0, buildLoadArgs(), new JogViewOwner(19, this));
        }
    }

    @Override
    public final void o(Bundle bundle) {
        this.E = true;
        // The loading view is shown and the empty view hidden before the first load starts.
        this.emptyView.setVisibility(8);
        this.loadingView.setVisibility(0);
        LoaderProvider.from(this).init(buildLoadArgs(), new JogViewOwner(19, this));
    }

    @Override
    public final void reloadContent() {
        BaseBundle baseBundle = this.g;
        String string = baseBundle == null ? null : baseBundle.getString("BUNDLE_KEY_QUERY", null);
        if (StringUtils.hasText(string)) {
            this.emptyView.setVisibility(8);
            this.loadingView.setVisibility(0);
            LoaderProvider.from(this).restart(0, buildLoadArgs(), new JogViewOwner(19, this));
            return;
        }
        this.emptyView.setVisibility(8);
        this.loadingView.setVisibility(8);
        this.adapter.showEmpty();
    }

    @Override
    public final void setupList(View view) {
        super.setupList(view);
        // The button bar for list types 14 and 18 appears only outside tag edit.
        if ((14 == getListType() || 18 == getListType()) && !isTagEdit()) {
            View findViewById = view.findViewById(2131296370);
            Button button = (Button) view.findViewById(2131296956);
            Button button2 = (Button) view.findViewById(2131296955);
            findViewById.setVisibility(0);
            button.setOnClickListener(new ClickAction(7, this));
            button2.setOnClickListener(new AlertClickListener(this));
        }
        this.adapter.setIndexListener(this);
        this.adapter.setIndexListener(this);
        ItemAdapter tracklist2ItemAdapter = this.adapter;
        tracklist2ItemAdapter.refresh();
        // Options are enabled only after the adapter refresh.
        tracklist2ItemAdapter.options.enabled = true;
        // List type 18 loads at once from its stored query.
        if (18 == getListType()) {
            reloadContent();
        }
    }
}
