/*
 * Hosts one library screen. It combines a header whose buttons are wired to ActionClickListener
 * codes, a TabLayout bound to a ViewPager fed by LibraryPagerAdapter, and a fragment back stack
 * where search and child lists are opened. The Library stored by newInstance drives everything,
 * and its visible flag switches between normal browsing and tag list editing. In normal mode tab
 * changes go through the shared app state; in edit mode they only update the Library's current
 * tab. The fragment registers with the event bus in r and unregisters in t, and its main-thread
 * subscribers open child lists, change page, refresh the header or start analysis.
 */
package app.library;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.events.AlbumSelectEvent;
import app.events.AnalyzeStartEvent;
import app.events.ArtistSelectEvent;
import app.events.HistorySelectEvent;
import app.events.PlaylistSelectEvent;
import app.events.TabSelectEvent;
import app.events.TagEditStartEvent;
import app.events.WaveVisibilityEvent;
import app.index.ItemModel;
import app.index.Library;
import app.index.TabModel;
import app.media.MediaListFragment;
import app.tracklist.Constants;
import app.util.Preconditions;
import app.tracklist2.LibraryViewHolder;

import com.google.android.gms.internal.play_billing.t0_2;
import com.google.android.material.tabs.TabLayout;
import com.raldavia.WeDJ.DjState;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LibraryFragment extends androidx.fragment.app.Fragment implements r0.e_2, H1.e_2 {
    public LibraryViewHolder views;
    public ViewPager pager;
    public LibraryPagerAdapter pagerAdapter;

    public LibraryFragment() {
        M();
    }

    /**
     * The Library is stored as a Serializable argument; getLibraryArgs reads it back from the same
     * key.
     */
    public static LibraryFragment newInstance(Library library) {
        final LibraryFragment fragment = new LibraryFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_KEY_LIBRARY_TYPE", library);
        fragment.K(bundle);
        return fragment;
    }

    /**
     * Opens SearchFragment for the given tab. It passes the library type as an int under the key
     * newInstance uses for the Library object, plus the tag edit flag. The back stack entry gets a
     * null marker, so handleBack never treats it as the edit root.
     */
    public final void openTabList(int tab) {
        int type = getLibraryArgs().libraryType;
        boolean tagEdit = getLibraryArgs().visible;
        Fragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_LIBRARY_TYPE", type);
        bundle.putInt("BUNDLE_KEY_TAB_TYPE", tab);
        bundle.putBoolean("BUNDLE_KEY_TAG_EDIT", tagEdit);
        fragment.K(bundle);
        FragmentManager fragmentManager = g();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.e(2131296769, fragment, null, 1);
        if (!transaction.h) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.g = true;
        transaction.i = null;
        transaction.d(true);
    }

    /**
     * Opens a LibraryFragment2 child list. The child is in tag edit mode when this library is
     * editing or parentTagEdit is set, but only parentTagEdit marks it as the edit root with
     * FRAGMENT_TAG_EDIT_ROOT, which handleBack checks. Example: handleTagEditStartEvent passes
     * true, giving TAG_EDIT and TAG_EDIT_ROOT both true.
     */
    public final void openChildList(int tabType, int listType, String parent, long id, boolean parentTagEdit) {
        int libraryType = getLibraryArgs().libraryType;
        boolean groupTagEdit = getLibraryArgs().visible;
        // The numeric id travels as a String, so -1 becomes "-1".
        String parentId = String.valueOf(id);
        Fragment fragment = new LibraryFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_LIBRARY_TYPE", libraryType);
        bundle.putInt("BUNDLE_KEY_TAB_TYPE", tabType);
        bundle.putInt("BUNDLE_KEY_LIST_TYPE", listType);
        bundle.putString("BUNDLE_KEY_PARENT_NAME", parent);
        bundle.putString("BUNDLE_KEY_PARENT_ID", parentId);
        bundle.putBoolean("BUNDLE_KEY_TAG_EDIT", groupTagEdit | parentTagEdit);
        bundle.putBoolean("BUNDLE_KEY_TAG_EDIT_ROOT", parentTagEdit);
        fragment.K(bundle);
        FragmentManager fragmentManager = g();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.n(2130771982, 2130771981, 2130771981, 2130771980);
        transaction.e(2131296769, fragment, null, 1);
        String childTag = parentTagEdit ? "FRAGMENT_TAG_EDIT_ROOT" : null;
        if (!transaction.h) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.g = true;
        transaction.i = childTag;
        transaction.d(true);
    }

    public final boolean handleBack() {
        final FragmentManager fragmentManager = g();
        // Leaving the tag edit root clears the tag selection
        int backStackCount = (fragmentManager.d != null) ? fragmentManager.d.size() : 0;
        // Only the top entry is checked: decrementing turns the count into its index, and an empty
        // stack gives -1, so the lookup is skipped.
        if (--backStackCount >= 0
                && "FRAGMENT_TAG_EDIT_ROOT".equalsIgnoreCase(fragmentManager.d.get(backStackCount).i)) {
            Constants.selection.clear();
        }
        // Handle in-app back by popping stack
        backStackCount = (fragmentManager.d != null) ? fragmentManager.d.size() : 0;
        return (backStackCount > 0 && fragmentManager.N());
    }

    /**
     * Acts only when v holds a LibraryFragment2, asking it to reopen its parent list; anything
     * else in v makes this a no-op.
     */
    public final void refreshTagEdit() {
        LibraryFragment2 fragment = (LibraryFragment2) ((v instanceof LibraryFragment2) ? v : null);
        if (fragment != null) {
            fragment.openParent();
        }
    }

    /**
     * Changes page only for an index that passes the check against the adapter's tab count and
     * differs from the page already shown; anything else is ignored.
     */
    public final void selectPage(int tabIndex) {
        if (pager != null && pagerAdapter != null) {
            if (Preconditions.isValidIndex(tabIndex, pagerAdapter.tabConfig.tabs.size()) && tabIndex != pager.getCurrentItem()) {
                pager.w = false;
                pager.v(tabIndex, 0, false, false);
            }
        }
    }

    /**
     * Called each time instead of cached, so changes made to the Library, such as currentTabType
     * in d, are seen by later calls.
     */
    public final Library getLibraryArgs() {
        return (Library) g.getSerializable("BUNDLE_KEY_LIBRARY_TYPE");
    }

    /**
     * Pager scroll state callback: state 1 hides the four header buttons, state 0 shows them and
     * re-decides whether wave and sort stay enabled for the page now shown, and any other state
     * changes nothing.
     */
    @Override
    public final void a(int state) {
        final LibraryViewHolder holder = views;
        if (holder != null) {
            final ImageView tabListButton = holder.tabButton;
            if (1 == state) {
                // Hide the header buttons while the pager is dragged
                tabListButton.setVisibility(View.GONE);
                views.waveButton.setVisibility(View.GONE);
                views.sortButton.setVisibility(View.GONE);
                views.analyzeButton.setVisibility(View.GONE);
                return;
            }
            if (0 == state) {
                // Show them again once the pager is idle
                tabListButton.setVisibility(View.VISIBLE);
                views.waveButton.setVisibility(View.VISIBLE);
                views.sortButton.setVisibility(View.VISIBLE);
                views.analyzeButton.setVisibility(View.VISIBLE);
                final boolean unlocked;
                final TabModel tab = (pager != null) ? getLibraryArgs().getTab(pager.getCurrentItem()) : null;
                // Enable rule for wave and sort by tab type: 2, 3, 4 and 7 enable them only when
                // DjState.isLocked() returns true, 6 always disables them, and any other type
                // enables them; a missing tab counts as type 1 and so enables them.
                switch ((tab != null) ? tab.tabType : 1) {
                    case 2:
                    case 3:
                    case 4:
                        unlocked = DjState.isLocked();
                        break;
                    case 6:
                        unlocked = false;
                        break;
                    case 7:
                        unlocked = DjState.isLocked();
                        break;
                    default:
                        unlocked = true;
                        break;
                }
                views.waveButton.setEnabled(unlocked);
                views.sortButton.setEnabled(unlocked);
            }
        }
    }

    /**
     * Left empty: only the scroll state and tab selection callbacks act here.
     */
    @Override
    public final void b(int tabIndex) {
    }

    @Override
    public final void c(int tabIndex, float positionOffset) {
    }

    /**
     * Outside tag edit the index goes to selectTabIndex with force false, which in LibraryState
     * posts no TabSelectEvent back to this screen. In tag edit mode only this Library's
     * currentTabType changes and nothing is persisted.
     */
    @Override
    public final void d(H1.j_2 tab) {
        if (tab != null) {
            if (!getLibraryArgs().visible) {
                AppStateHolder.state.selectTabIndex(getLibraryArgs().libraryType, tab.b, false);
            } else {
                TabModel tabModel = getLibraryArgs().getTab(tab.b);
                if (tabModel != null) {
                    final Library library = getLibraryArgs();
                    final int tabType = tabModel.tabType;
                    // The tab came from this same Library, so the lookup by its type is expected
                    // to succeed; a failure aborts.
                    if (library.findTabByType(tabType) == null) {
                        Preconditions.fail();
                        throw null;
                    }
                    library.currentTabType = tabType;
                }
            }
        }
    }

    /**
     * Registration here is balanced by the unregister in t; without it the subscribers below
     * receive nothing.
     */
    @Override
    public final void r(Bundle outState) {
        super.r(outState);
        // Register for event bus events
        EventBus.getDefault().register(this);
    }

    /**
     * The layout variant depends on DjState.isLocked(). The header buttons get ActionClickListener
     * codes 0 to 4, and in tag edit mode cancel and save get codes 5 and 6.
     */
    @Override
    public final View s(LayoutInflater inflater, ViewGroup container) {
        final int layoutId = (DjState.isLocked() ? 2131493016 : 2131493022);
        final View root = LibraryDrawerFragment.inflateView(f(), inflater, container, layoutId);

        // Views
        views = new LibraryViewHolder(root.findViewById(2131297004));
        views.backButton.setImageResource(2131230814);
        views.backButton.setOnClickListener(new ActionClickListener(this, 0));

        // Tag edit mode shows a fixed title; otherwise the library's icon and name resource are
        // used.
        if (getLibraryArgs().visible) {
            views.titleView.setText("EDIT TAG LIST");
        } else {
            views.titleIcon.setImageResource(2131230981);
            views.titleView.setText(getLibraryArgs().nameResId);
        }
        views.titleView.setTextColor(Color.WHITE); // Force white

        views.tabButton.setOnClickListener(new ActionClickListener(this, 1));

        views.waveButton.setOnClickListener(new ActionClickListener(this, 2));

        views.sortButton.setOnClickListener(new ActionClickListener(this, 3));

        views.analyzeButton.setOnClickListener(new ActionClickListener(this, 4));

        views.refresh();

        if (getLibraryArgs().visible) {
            // Show cancel button while editing tags
            views.cancelButton.setVisibility(View.VISIBLE);
            views.cancelButton.setOnClickListener(new ActionClickListener(this, 5));
            // Show save button while editing tags
            views.saveButton.setVisibility(View.VISIBLE);
            views.saveButton.setOnClickListener(new ActionClickListener(this, 6));
        }

        // Tabs
        final TabLayout tabs = root.findViewById(2131296950);
        pagerAdapter = new LibraryPagerAdapter(i(), j(), getLibraryArgs());

        // Pager
        pager = root.findViewById(2131297122);
        pager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the tab count lets the pager retain every tab page instead
        // of recreating them while paging.
        pager.setOffscreenPageLimit(getLibraryArgs().tabs.size());
        // Only normal browsing restores the saved tab, so an edit screen starts on the pager's
        // default page.
        if (!getLibraryArgs().visible) {
            selectPage(AppStateHolder.state.indexOfTab(getLibraryArgs().libraryType));
        }
        pager.b(this);

        tabs.setupWithViewPager(pager);
        final Resources resources = j();
        final int colorResId = getLibraryArgs().colorResId;
        final Resources.Theme theme = f().getTheme();
        final Object lock = z.e_2.a;
        tabs.setTabTextColors(TabLayout.d(Color.WHITE, resources.getColor(colorResId, theme)));
        final ArrayList listeners = tabs.G;
        // Checking first keeps this fragment from being added to the listener list twice.
        if (!listeners.contains(this)) {
            listeners.add(this);
        }

        // Same enable rule as the idle branch of a, applied once for the initial page.
        final boolean unlocked;
        final TabModel tab = (pager != null) ? getLibraryArgs().getTab(pager.getCurrentItem()) : null;
        switch ((tab != null) ? tab.tabType : 1) {
            case 2:
            case 3:
            case 4:
                unlocked = DjState.isLocked();
                break;
            case 6:
                unlocked = false;
                break;
            case 7:
                unlocked = DjState.isLocked();
                break;
            default:
                unlocked = true;
                break;
        }
        views.waveButton.setEnabled(unlocked);
        views.sortButton.setEnabled(unlocked);

        return root;
    }

    @Override
    public final void t() {
        // Unregister from the event bus
        EventBus.getDefault().unregister(this);
        E = true;
    }

    // Event subscribers

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTabSelectEvent(TabSelectEvent event) {
        // The event's tabType holds a library type, since setSelectedTab posts
        // TabSelectEvent(libType). An edit screen ignores it and keeps its own page.
        if (getLibraryArgs().libraryType == event.tabType) {
            if (!getLibraryArgs().visible) {
                selectPage(AppStateHolder.state.indexOfTab(getLibraryArgs().libraryType));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWaveVisibilityEvent(WaveVisibilityEvent event) {
        // views is null until s runs, so events arriving earlier are ignored.
        if (views != null) {
            views.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTagEditStartEvent(TagEditStartEvent event) {
        // Only the library named by the event reacts, and only while browsing, so an edit screen
        // never opens a second edit root.
        if (getLibraryArgs().libraryType == event.libraryType) {
            if (!getLibraryArgs().visible) {
                // Clear selections before opening edit view
                Constants.selection.clear();
                // Open the track list as the tag edit root
                openChildList(1, 0, "", -1L, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHistorySelectEvent(HistorySelectEvent event) {
        final ItemModel item = event.item;
        t0_2.l();
        // Opens list type 17 only when DjState.isTempoOne() is true and the item's selected flag
        // equals this screen's edit flag. An edit screen thus reacts to items flagged selected and
        // a browsing screen to the rest; the next three handlers share this rule with list types
        // 2, 4 and 6.
        if (DjState.isTempoOne() && item.selected == getLibraryArgs().visible) {
            openChildList(getLibraryArgs().currentTabType,
                    17, item.name, ItemModel.parseLongOrDefault(item.mId), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePlaylistSelectEvent(PlaylistSelectEvent event) {
        final ItemModel item = event.item;
        t0_2.l();
        if (DjState.isTempoOne() && item.selected == getLibraryArgs().visible) {
            openChildList(getLibraryArgs().currentTabType,
                    2, item.name, ItemModel.parseLongOrDefault(item.mId), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleArtistSelectEvent(ArtistSelectEvent event) {
        final ItemModel item = event.item;
        t0_2.l();
        if (DjState.isTempoOne() && item.selected == getLibraryArgs().visible) {
            openChildList(getLibraryArgs().currentTabType,
                    4, item.name, ItemModel.parseLongOrDefault(item.mId), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAlbumSelectEvent(AlbumSelectEvent event) {
        final ItemModel item = event.item;
        t0_2.l();
        if (DjState.isTempoOne() && item.selected == getLibraryArgs().visible) {
            openChildList(getLibraryArgs().currentTabType,
                    6, item.name, ItemModel.parseLongOrDefault(item.mId), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAnalyzeStartEvent(AnalyzeStartEvent event) {
        // Finds the current page's fragment through the adapter, then the child fragment it holds.
        // Analysis starts only for a MediaListFragment whose LIST_TYPE argument is 0 or absent, or
        // a BrowseListFragment whose getListType is 0; other pages ignore the event.
        final LibraryPagerAdapter adapter = pagerAdapter;
        final Fragment page = (Fragment) adapter.f(pager, pager.getCurrentItem());
        adapter.b();
        if (LibraryTabFragment.class.isInstance(page)) {
            Fragment fragment = ((LibraryTabFragment) page).g().z(2131296652);
            if (MediaListFragment.class.isInstance(fragment)) {
                MediaListFragment listFragment = (MediaListFragment) fragment;
                final BaseBundle args = listFragment.g;
                if ((args != null ? args.getInt("LIST_TYPE", 0) : 0) == 0) {
                    listFragment.startAnalysis();
                    return;
                }
            } else if (BrowseListFragment.class.isInstance(fragment)) {
                BrowseListFragment browseFragment = (BrowseListFragment) fragment;
                if (browseFragment.getListType() == 0) {
                    browseFragment.startAnalysis();
                }
            }
        }
    }
}
