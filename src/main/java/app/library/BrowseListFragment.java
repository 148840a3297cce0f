/*
 * Base fragment for one browsable library list. It builds an ItemAdapter and RecyclerView in s,
 * reads its library, tab and list type from string-keyed Bundle arguments, and leaves
 * reloadContent to subclasses. Main-thread EventBus handlers, for MIDI browse input, search
 * queries, tag candidates and wave visibility, act only when the event's library, tab and often
 * list type match this fragment's. The selection lives in selectedItem, and its id is recorded in
 * the shared LibraryState under the list type. Clicking a track item either asks for confirmation
 * through AlertIO or posts a delayed PostTask; other item types post a selection event.
 */
package app.library;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.WeDJActivity;
import com.raldavia.WeDJ.WeGOEvent;
import com.raldavia.WeDJ.gui.browse.widget.IndexListView;
import com.raldavia.WeDJ.nativeio.Alert.AlertIO;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.alert.ConfirmCallback;

import app.index.IndexEntry;
import app.index.ItemModel;
import app.index.Library;
import app.index.ListTypes;
import app.index.TabModel;
import app.tracklist2.DataChangeListener;
import app.tracklist2.ItemAdapter;
import app.tasks.TaskRunner;
import app.theme.FlaggedIndex;
import app.ui.GlobalLayoutAction;

import f0.I_2;
import f0.i_2;

import app.util.Preconditions;

import app.handler.HandlerCallback;

import app.adapter.ChangeType;
import app.adapter.HandlerDataObserver;
import app.adapter.IndexListListener;
import app.adapter.ItemWrapper;
import app.adapter.ListDataObserver;

import app.items.AbstractItem;
import app.items.ListItem;

import events.RefreshEvent;

import app.events.AlbumSelectEvent;
import app.events.ArtistSelectEvent;
import app.events.HistorySelectEvent;
import app.events.ListTargetChangedEvent;
import app.events.MidiCCEvent;
import app.events.MidiReceptionEvent;
import app.events.PlaylistSelectEvent;
import app.events.SearchQuerySelectEvent;
import app.events.TagCandidateChangeEvent;
import app.events.WaveVisibilityEvent;

import prefs.PreferenceStore;
import settings.GeneralSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BrowseListFragment extends androidx.fragment.app.Fragment implements IndexListListener, DataChangeListener {
    /**
     * Created in s and null until then, which is why most event handlers check it before use.
     */
    public ItemAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public View loadingView;
    public View emptyView;
    public IndexListView indexList;
    /**
     * Entries for the index strip, stored by updateIndexItems and shown only when the list is
     * taller than its view.
     */
    public List indexItems;
    /**
     * Last task started by startAnalysis, kept so that a second request can see whether its
     * progress dialog is still showing.
     */
    public TrackAnalysisTask analysisTask;
    /**
     * Currently selected row; its missing flag is true while it is selected, and its id is
     * mirrored into state.idNames.
     */
    public ItemModel selectedItem;
    /**
     * When true, onItemClicked leaves the pending tab in LibraryState unchanged.
     */
    public boolean skipModeSync;

    /**
     * Shows the index strip only when the RecyclerView's scroll range exceeds its height and there
     * is at least one index item; the list then gets no padding. Otherwise the strip is hidden and
     * a right padding computed by t0_2.t from 14 is set on the list.
     */
    public static void updateIndexVisibility(BrowseListFragment fragment) {
        if (fragment.recyclerView != null && fragment.recyclerView.computeVerticalScrollRange() > fragment.recyclerView.getHeight() && fragment.indexItems != null && fragment.indexItems.size() > 0) {
            fragment.indexList.setIndexItems(fragment.indexItems);
            fragment.indexList.setVisibility(View.VISIBLE);
            fragment.recyclerView.setPadding(0, 0, 0, 0);
        } else {
            fragment.indexList.setVisibility(View.GONE);
            int padding = t0_2.t(fragment.h(), 14, 14);
            fragment.recyclerView.setPadding(0, 0, padding, 0);
        }
    }

    /**
     * Writes the keys that the getters below read back. The library type is always 0 and the query
     * starts as null, to be set later by handleSearchQuerySelectEvent.
     */
    public static void putBrowseArguments(Bundle arguments, int tabType, int listType, String itemId, boolean tagEdit) {
        arguments.putInt("BUNDLE_KEY_LIBRARY_TYPE", 0);
        arguments.putInt("BUNDLE_KEY_TAB_TYPE", tabType);
        arguments.putInt("BUNDLE_KEY_LIST_TYPE", listType);
        arguments.putString("BUNDLE_KEY_PARENT_ID", itemId);
        arguments.putString("BUNDLE_KEY_QUERY", null);
        arguments.putBoolean("BUNDLE_KEY_TAG_EDIT", tagEdit);
    }

    public BrowseListFragment() {
        M();
    }

    /**
     * Ignores the request while an earlier task's dialog is still showing, so repeated starts
     * during analysis do nothing. Otherwise it gives a fresh task the current adapter and an empty
     * analyzingPaths list, on which the task waits for each track's uri.
     */
    public final void startAnalysis() {
        if (this.analysisTask != null && this.analysisTask.progressDialog != null && this.analysisTask.progressDialog.isShowing()) {
            return;
        }
        TrackAnalysisTask task = new TrackAnalysisTask();
        task.context = h();
        task.adapter = this.adapter;
        task.analyzingPaths = new ArrayList<>();
        this.analysisTask = task;
        task.execute(new Void[0]);
    }

    /**
     * Falls back to 0 when g is null; a stored value passes through Library.validLibraryType
     * before it is returned.
     */
    public final int getLibraryType() {
        if (this.g != null) {
            int libraryType = this.g.getInt("BUNDLE_KEY_LIBRARY_TYPE", 0);
            return Library.validLibraryType(libraryType);
        } else {
            return 0;
        }
    }

    /**
     * Same pattern as getLibraryType, but the default is 1 and TabModel.validTabType checks the
     * stored value.
     */
    public final int getTabType() {
        if (this.g != null) {
            int tabType = this.g.getInt("BUNDLE_KEY_TAB_TYPE", 1);
            return TabModel.validTabType(tabType);
        } else {
            return 1;
        }
    }

    /**
     * A missing bundle, or a value failing Preconditions.isValidIndex(listType, 19), falls back to list
     * type 0.
     */
    public final int getListType() {
        if (this.g != null) {
            int listType = this.g.getInt("BUNDLE_KEY_LIST_TYPE", 0);
            if (Preconditions.isValidIndex(listType, 19)) {
                return listType;
            }
        }
        return 0;
    }

    public final boolean isTagEdit() {
        return this.g != null && this.g.getBoolean("BUNDLE_KEY_TAG_EDIT", false);
    }

    /**
     * Called by handleSearchQuerySelectEvent after the new query has been written into g.
     */
    public abstract void reloadContent();

    /**
     * Wires this fragment and a RefreshTask as adapter listeners, shows section headers once,
     * queues TaskRunner 5 on the adapter's handler and attaches the adapter. The list starts
     * hidden, with the loading view shown in its place.
     */
    public void setupList(View view) {
        ((i_2) this.recyclerView.getItemAnimator()).g = false;
        this.indexList.setOnIndexListListener(this);
        this.adapter.addListener(this);
        this.adapter.addListener(new RefreshTask(this));
        ItemAdapter listAdapter = this.adapter;
        // Re-inserts hidden section headers that are not waiting to be restored
        if (!listAdapter.headersShown) {
            IndexEntry lastHeader = null;
            // Footer items sit at the end of items, so the scan stops before them. Inserting a
            // header shifts later items by one, so i is advanced past the inserted header.
            for (int i = 0; i < listAdapter.items.size() - listAdapter.footerItems.size(); i++) {
                ListItem item = listAdapter.getItem(i);
                IndexEntry header = ItemAdapter.headerOf(item);
                // The first item of each run that shares a header marks that header hidden, so the
                // check below inserts it only once per run. Example: A and B under h1 and C under
                // h2 become h1, A, B, h2, C.
                if (header != null && !header.equals(lastHeader)) {
                    ((AbstractItem) header).hidden = true;
                    lastHeader = header;
                }
                IndexEntry itemHeader = ItemAdapter.headerOf(item);
                if (itemHeader != null) {
                    ItemWrapper restored = null;
                    for (Object entry : listAdapter.restoreItems) {
                        ItemWrapper wrapper = (ItemWrapper) entry;
                        if (wrapper.item.equals(item)) {
                            restored = wrapper;
                            break;
                        }
                    }
                    // An item that has a wrapper in restoreItems leaves its header hidden and not
                    // inserted.
                    if (restored == null) {
                        AbstractItem headerItem = (AbstractItem) itemHeader;
                        if (headerItem.hidden) {
                            headerItem.hidden = false;
                            List headerList = Collections.singletonList(itemHeader);
                            if (i < listAdapter.items.size()) {
                                listAdapter.items.addAll(i, headerList);
                            } else {
                                listAdapter.items.addAll(headerList);
                            }
                            i++;
                        }
                    }
                }
            }
            // Set so that a later setupList call does not insert the headers a second time.
            listAdapter.headersShown = true;
        }
        listAdapter.handler.post(new TaskRunner(5, listAdapter));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only for library type 0. When v is a LibraryFragment2 it calls openParent. When v is a
     * LibraryTabFragment, it finds the LibraryFragment at R.id.search_fragment through v and
     * either refreshes tag edit, if that fragment's library args are visible, or reveals the
     * performance view on the activity.
     */
    public final void openPlaybackMenu() {
        if (getLibraryType() == 0) {
            if (LibraryFragment2.class.isInstance(v)) {
                ((LibraryFragment2) v).openParent();
            } else if (LibraryTabFragment.class.isInstance(v)) {
                LibraryFragment fragment = (LibraryFragment) v.i().z(R.id.search_fragment);
                if (fragment.getLibraryArgs().visible) {
                    fragment.refreshTagEdit();
                } else {
                    WeDJActivity activity = WeDJActivity.fromFragment(fragment);
                    if (activity != null) {
                        activity.revealPerformance();
                    }
                }
            }
        }
    }

    /**
     * Does nothing before s has set indexList, and always skips list type 16. Otherwise it hides
     * the strip at once and posts TaskRunner 22 on it 300 ms later.
     */
    public final void updateIndexItems(List items) {
        if (this.indexList != null && getListType() != 16) {
            this.indexItems = items;
            indexList.setVisibility(View.GONE);
            indexList.postDelayed(new TaskRunner(22, this), 300L);
        }
    }

    /**
     * A null item does nothing. Choosing a new item clears the old item's missing flag and sets
     * the new one's, passes both positions to adapter.g, and stores the new id in state.idNames
     * under the list type while holding the state lock. Choosing the already selected item skips
     * all of that but can still scroll.
     */
    public final void selectItem(ItemModel item, boolean scroll) {
        if (item != null) {
            int index;
            if (item != this.selectedItem) {
                if (this.selectedItem != null) {
                    this.selectedItem.missing = false;
                    adapter.g(adapter.positionOf(this.selectedItem));
                }

                this.selectedItem = item;
                this.selectedItem.missing = true;
                adapter.g(adapter.positionOf(this.selectedItem));
                LibraryState state = AppStateHolder.state;
                index = getListType();
                String itemId = this.selectedItem.mId;
                synchronized(state) {
                    if (state.idNames != null) {
                        state.idNames.put(index, itemId);
                    }
                }
            }

            if (scroll) {
                index = this.adapter.positionOf(item);
                int height = this.recyclerView.getMeasuredHeight();
                // The offset is half the list height minus half the average child height, which
                // centres the row. Example: a height of 1000 with 10 children gives 500 - 50 =
                // 450.
                int offset = height / 2 - height / this.recyclerView.getChildCount() / 2;
                this.layoutManager.a1(index, offset);
            }
        }
    }

    /**
     * Passes the selected row's position to adapter.g when the event names this fragment's library
     * and tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleListTargetChangedEvent(ListTargetChangedEvent event) {
        if (adapter != null && getLibraryType() == event.libraryType && getTabType() == event.tabType) {
            if (selectedItem != null) {
                adapter.g(adapter.positionOf(selectedItem));
            }
        }

    }

    /**
     * Steps the selection by event.delta when library, tab and list type all match and tag edit is
     * off. If the list is empty inside a LibraryTabFragment, it records the parent list type as
     * the pending tab instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMidiCCReceptionEvent(MidiCCEvent event) {
        int listType = getListType();
        if (adapter != null) {
            if (getLibraryType() == event.libraryType && getTabType() == event.tabType && listType == event.listType && !isTagEdit()) {
                if (adapter.items.size() == 0 && LibraryTabFragment.class.isInstance(v)) {
                    AppStateHolder.state.setPendingTab(ListTypes.parentListType(event.listType));
                    return;
                }

                int position = adapter.positionOf(selectedItem);
                // A negative position means the selection is not in the list, so nothing moves.
                if (position >= 0) {
                    // Searches from position + delta in the direction of delta for the nearest
                    // ItemModel, skipping other rows. Example: selected at 4 with delta -1 tries
                    // 3, then 2 and so on down to 0.
                    ItemModel item = this.findTrackItem(position + event.delta, event.delta > 0);
                    // In the isTempoZero mode a track list also acts as if the found item were
                    // clicked, before it is selected and scrolled to. If no item is found,
                    // selectItem ignores the null.
                    if (DjState.isTempoZero() && ListTypes.isTrackList(listType)) {
                        this.onItemClicked(this.adapter.positionOf(item));
                    }

                    this.selectItem(item, true);
                }
            }
        }

    }

    /**
     * Handles only pressed events for this library and tab outside tag edit, switching on
     * event.action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMidiReceptionEvent(MidiReceptionEvent event) {
        LibraryState state = AppStateHolder.state;
        int listType = this.getListType();
        if (this.adapter != null) {
            if (this.getLibraryType() == event.libraryType && this.getTabType() == event.tabType && !this.isTagEdit()) {
                if (event.pressed) {
                    switch (event.action) {
                        // Action 0: an event for this list's parent type records this list type as
                        // the pending tab. For any other type, in the isTempoOne mode with a track
                        // list, the current selection is clicked.
                        case 0:
                            if (event.listType != ListTypes.parentListType(listType)) {
                                if (DjState.isTempoOne() && ListTypes.isTrackList(event.listType)) {
                                    this.onItemClicked(this.adapter.positionOf(this.selectedItem));
                                }
                            } else {
                                state.setPendingTab(listType);
                            }
                            break;
                        // Action 1: for another list, only list type -1 matters, and it opens the
                        // playback menu. For this list, a LibraryFragment2 in v opens the menu;
                        // otherwise the parent list type becomes the pending tab.
                        case 1:
                            if (event.listType != listType) {
                                if (event.listType == -1) {
                                    this.openPlaybackMenu();
                                }
                            } else if (LibraryFragment2.class.isInstance(v)) {
                                this.openPlaybackMenu();
                            } else {
                                state.setPendingTab(ListTypes.parentListType(event.listType));
                            }
                            break;
                        // Action 2 applies only to this list when it is not a track list.
                        // setTabMode runs first because onItemClicked reads tabMode as the deck
                        // for track items.
                        case 2:
                            if (event.listType == listType && !ListTypes.isTrackList(event.listType)) {
                                state.setTabMode(event.tabMode);
                                this.onItemClicked(this.adapter.positionOf(this.selectedItem));
                            }
                    }
                }

            }
        }
    }

    /**
     * Track lists ignore deck changes; all other lists call adapter.f.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnDeckChangedEvent(FlaggedIndex event) {
        if (adapter != null && !ListTypes.isTrackList(getListType())) {
            adapter.f();
        }
    }

    /**
     * Only the list types in these cases accept queries, and only when the event's tag-edit flag
     * equals this fragment's. The query is written into g, when g exists, before reloadContent is
     * called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSearchQuerySelectEvent(SearchQuerySelectEvent event) {
        int listType = this.getListType();
        switch (listType) {
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 16:
            case 18:
                if (event.tagEdit == this.isTagEdit()) {
                    String query = event.query;
                    if (this.g != null) {
                        this.g.putString("BUNDLE_KEY_QUERY", query);
                    }

                    this.reloadContent();
                }
                break;
            default:
        }

    }

    /**
     * In tag edit, after adapter.f, it checks the row one past layoutManager.K0(). If that row is
     * an IndexEntry and the second child's top lies above nextY, the list is repositioned with
     * that row at nextY.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTagCandidateChangeEvent(TagCandidateChangeEvent event) {
        if (adapter != null && isTagEdit()) {
            adapter.f();
            int position = layoutManager.K0() + 1;
            View indexView = recyclerView.getChildAt(1);
            if (IndexEntry.class.isInstance(adapter.getItem(position)) && indexView != null) {
                // nextY is the child's height plus the list's top padding; for example 48 + 8
                // gives 56.
                int nextY = indexView.getMeasuredHeight() + recyclerView.getPaddingTop();
                if (indexView.getTop() < nextY) {
                    layoutManager.a1(position, nextY);
                }
            }
        }
    }

    /**
     * For lists other than track lists, it also adds GlobalLayoutAction 1 as a global layout
     * listener, so that the action runs on a later layout pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWaveVisibilitySelectEvent(WaveVisibilityEvent event) {
        if (adapter != null && !ListTypes.isTrackList(getListType())) {
            adapter.f();
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutAction(1, this));
        }
    }

    /**
     * Reacts to any WeGOEvent, with no library, tab or list filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWeGOEvent(WeGOEvent event) {
        if (selectedItem != null) {
            adapter.g(adapter.positionOf(selectedItem));
        }
    }

    @Override
    public final void r(Bundle savedInstanceState) {
        super.r(savedInstanceState);
        // Registers the @Subscribe handlers above; t undoes this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public View s(LayoutInflater inflater, ViewGroup container) {
        // The isTempoZero mode uses the drum variant of the list layout.
        int resId = DjState.isTempoZero() ? R.layout.fragment_list_drum : R.layout.fragment_list;
        View view = LibraryDrawerFragment.inflateView(f(), inflater, container, resId);
        this.loadingView = view.findViewById(R.id.streamingProgress);
        this.emptyView = view.findViewById(R.id.streamingEmpty);
        this.recyclerView = view.findViewById(R.id.streamingList);
        this.layoutManager = new LinearLayoutManager(1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.indexList = view.findViewById(R.id.streamingIndexList);
        ItemAdapter listAdapter = new ItemAdapter();
        new LinearInterpolator();
        new SparseArray<>();
        listAdapter.lastPosition = -1;
        EnumSet.noneOf(ChangeType.class);
        I_2 observable = listAdapter.a;
        // The stable-ID flag b may only change while observable a has no observers, so b is set
        // before either observer is registered.
        if (observable.a()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        listAdapter.b = false;
        HandlerDataObserver dataObserver = new HandlerDataObserver();
        // Both handlers are bound to the main looper, so their callbacks run on the UI thread.
        dataObserver.handler = new Handler(Looper.getMainLooper(), new HandlerCallback(1, dataObserver));
        listAdapter.dataObserver = dataObserver;
        observable.registerObserver(dataObserver);
        listAdapter.handler = new Handler(Looper.getMainLooper(), new HandlerCallback(2, listAdapter));
        listAdapter.autoNotify = true;
        listAdapter.notifyMoves = true;
        listAdapter.headersShown = false;
        listAdapter.viewTypeMap = new HashMap<>();
        listAdapter.filtering = false;
        listAdapter.searchText = "";
        listAdapter.animateChanges = true;
        listAdapter.loading = false;
        listAdapter.animationDelay = 1000;
        listAdapter.items = new ArrayList<>();
        listAdapter.headerItems = new ArrayList<>();
        listAdapter.footerItems = new ArrayList<>();
        listAdapter.restoreItems = new ArrayList<>();
        new ArrayList<>();
        observable.registerObserver(new ListDataObserver(0, listAdapter));
        this.adapter = listAdapter;
        // Runs only after this.adapter is assigned, because setupList reads that field.
        this.setupList(view);
        return view;
    }

    @Override
    public final void t() {
        // Ends the registration made in r.
        EventBus.getDefault().unregister(this);
        E = true;
    }

    /**
     * Walks from center toward the end of items when increase is true, or toward index 0
     * otherwise, and returns the first ItemModel it finds. It returns null when center is already
     * past the end in that direction or when no ItemModel is found. Example: with 10 items, center
     * 10 going up returns null at once.
     */
    public final ItemModel findTrackItem(int center, boolean increase) {
        ItemModel foundItem = null;
        int end;
        int increment;
        if (increase) {
            end = this.adapter.items.size();
            if (center >= end) {
                return null;
            }

            increment = 1;
        } else {
            end = -1;
            if (center <= -1) {
                return null;
            }

            increment = -1;
        }

        for(int i = center; i != end; i += increment) {
            ListItem listItem = this.adapter.getItem(i);
            if (ItemModel.class.isInstance(listItem)) {
                foundItem = (ItemModel)listItem;
                break;
            }
        }

        return foundItem;
    }

    /**
     * Selects the clicked ItemModel without scrolling and, unless skipModeSync is set, records
     * this list type as the pending tab. Types 0 and 5 load an enabled track, types 1, 2, 3 and 6
     * post selection events, type 4 posts a RefreshEvent, and other types do nothing.
     */
    public final void onItemClicked(int position) {
        ListItem listItem = this.adapter.getItem(position);
        if (ItemModel.class.isInstance(listItem)) {
            ItemModel itemModel = (ItemModel)listItem;
            this.selectItem(itemModel, false);
            if (!this.skipModeSync) {
                AppStateHolder.state.setPendingTab(this.getListType());
            }

            switch (itemModel.itemType) {
                case 0:
                case 5:
                    if (itemModel.enabled) {
                        LibraryState appState = AppStateHolder.state;
                        int deck;
                        synchronized (appState) {
                            // The tab mode is read under the state lock and used as the deck
                            // number.
                            deck = appState.tabMode;
                        }

                        GeneralSettings.getInstance();
                        boolean loadLock = PreferenceStore.preferences.getBoolean("preference.general.track_loading.load_lock", false);

                        int state = DJSystemFunctionIO.getPlayState(deck);
                        short mixerDeck = (short) 1;
                        // mixerDeck ends up as 1 only when the deck's play state is 2.
                        // Confirmation is therefore asked only when load lock is on and the deck
                        // is in that state.
                        if (state != 2) {
                            mixerDeck = 0;
                        }

                        if (loadLock && mixerDeck != 0) {
                            // Shows alert 1004 with a ConfirmCallback that carries the deck, this
                            // fragment and the item, instead of loading at once.
                            AlertIO.show(1004, new ConfirmCallback(deck, 3, this, itemModel));
                        } else {
                            WeDJActivity activity = WeDJActivity.fromFragment(this);

                            if (activity != null) {
                                activity.revealPerformance();
                            }

                            Handler handler = new Handler(Looper.getMainLooper());
                            // The PostTask runs 300 ms later on the main looper, after the
                            // performance view has been revealed.
                            handler.postDelayed(new PostTask(itemModel, deck), 300L);
                        }
                    }
                    break;
                case 1:
                    EventBus.getDefault().post(new PlaylistSelectEvent(itemModel));
                    break;
                case 2:
                    EventBus.getDefault().post(new ArtistSelectEvent(itemModel));
                    break;
                case 3:
                    EventBus.getDefault().post(new AlbumSelectEvent(itemModel));
                    break;
                case 4:
                    EventBus.getDefault().post(new RefreshEvent());
                    break;
                case 6:
                    EventBus.getDefault().post(new HistorySelectEvent(itemModel));
                    break;
                default:
                    break;
            }
        }

    }
}
