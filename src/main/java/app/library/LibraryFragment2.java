/*
 * Shows one library page with a header and a child list chosen from the BaseBundle in g. Unless
 * that bundle marks the page as the tag-edit root, s() fills the header and gives each of its five
 * buttons a LibraryActionListener. It then picks a child fragment from the bundle's library type,
 * list type, parent id and tag-edit flags, and hands it to a new BackStackRecord on the manager
 * from g(). The small getters read those bundle values with fallbacks; both this class and
 * LibraryActionListener use them. r() registers with EventBus so that wave visibility events
 * refresh the view holder, and t() unregisters, clears the shared LibraryState's active flag and
 * stores a pending tab.
 */
package app.library;

import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.library.BrowseListFragment;
import app.events.WaveVisibilityEvent;
import app.index.ItemModel;
import app.index.Library;
import app.index.ListTypes;
import app.index.TabModel;
import app.tracklist.TrackListFragment;
import app.media.MediaListFragment;
import app.tracklist2.LibraryViewHolder;
import app.util.Preconditions;

import com.raldavia.WeDJ.DjState;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LibraryFragment2 extends Fragment {
    /**
     * Null until s() builds it; LibraryActionListener reads sortButton from it, and
     * handleWaveVisibilityEvent checks it for null.
     */
    public LibraryViewHolder viewHolder;

    public final void openParent() {
        // Only a LibraryFragment in v gets handleBack(); any other value, null included, makes the
        // back button a no-op.
        Fragment parent = this.v;
        if (LibraryFragment.class.isInstance(parent)) {
            ((LibraryFragment)parent).handleBack();
        }

    }

    public final int getListType() {
        int value = 0;
        BaseBundle args = this.g;
        if (args != null) {
            value = 0;
            // A stored value that Preconditions.isValidIndex rejects against 19 falls back to 0,
            // as does a null bundle; the key is read twice, once to check it and once to return
            // it.
            if (Preconditions.isValidIndex(args.getInt("BUNDLE_KEY_LIST_TYPE", 0), 19)) {
                value = args.getInt("BUNDLE_KEY_LIST_TYPE", 0);
            }
        }

        return value;
    }

    public final int getTabType() {
        BaseBundle args = this.g;
        // A missing bundle or key gives tab type 1; a stored value goes through
        // TabModel.validTabType first.
        return args != null ? TabModel.validTabType(args.getInt("BUNDLE_KEY_TAB_TYPE", 1)) : 1;
    }

    public final boolean isTagEdit() {
        boolean tagEdit;
        BaseBundle args = this.g;
        if (args != null) {
            // Both a null bundle and a missing key give false.
            tagEdit = args.getBoolean("BUNDLE_KEY_TAG_EDIT", false);
        } else {
            tagEdit = false;
        }

        return tagEdit;
    }

    /**
     * r() passes this to EventBus.getDefault().register and t() passes it to .unregister. viewHolder stays null until s()
     * runs, so an earlier event is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWaveVisibilityEvent(WaveVisibilityEvent event) {
        LibraryViewHolder holder = this.viewHolder;
        if (holder != null) {
            holder.refresh();
        }

    }

    @Override
    public final void r(Bundle savedInstanceState) {
        super.r(savedInstanceState);
        // EventBus holds this subscriber until t() unregisters it, so the two calls must stay
        // paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public final View s(LayoutInflater inflater, ViewGroup container) {
        // The layout id depends on DjState.isTempoZero(); either layout is inflated through
        // LibraryDrawerFragment.inflateView with f(), and the holder wraps the view with id
        // 2131297004 inside it.
        int layout = DjState.isTempoZero() ? 2131493018 : 2131493024;
        View root = LibraryDrawerFragment.inflateView(this.f(), inflater, container, layout);
        LibraryViewHolder holder = new LibraryViewHolder(root.findViewById(2131297004));
        this.viewHolder = holder;
        boolean tagEditRoot;
        BaseBundle args = this.g;
        if (args != null) {
            tagEditRoot = args.getBoolean("BUNDLE_KEY_TAG_EDIT_ROOT", false);
        } else {
            tagEditRoot = false;
        }

        Fragment fragment;
        // A tag-edit root hides the header and sets state.active under the
        // state's lock. t() clears it under the same lock.
        if (tagEditRoot) {
            holder.container.setVisibility(View.GONE);
            LibraryState state = AppStateHolder.state;
            synchronized (state) {
                state.active = true;
            }
        } else {
            // The ids 0 to 4 given below must match the cases in
            // LibraryActionListener.
            holder.container.setVisibility(View.VISIBLE);
            ImageView backButton = holder.backButton;
            if (backButton != null) {
                backButton.setImageResource(2131230814);
            }

            TextView titleView = holder.titleView;
            String title = "";
            args = this.g;
            if (args != null) {
                // The title comes from BUNDLE_KEY_PARENT_NAME and is empty when the bundle or the
                // key is missing.
                title = args.getString("BUNDLE_KEY_PARENT_NAME", "");
            }
            titleView.setText(title);
            holder.titleView.setTextColor(Color.WHITE);
            holder.titleView.addOnLayoutChangeListener(new TitleLayoutChangeListener());
            this.viewHolder.backButton.setOnClickListener(new LibraryActionListener(this, 0));
            this.viewHolder.tabButton.setOnClickListener(new LibraryActionListener(this, 1));
            this.viewHolder.waveButton.setOnClickListener(new LibraryActionListener(this, 2));
            this.viewHolder.sortButton.setOnClickListener(new LibraryActionListener(this, 3));
            this.viewHolder.analyzeButton.setOnClickListener(new LibraryActionListener(this, 4));
            // handleWaveVisibilityEvent calls the same refresh(), so the header starts as a later
            // event would leave it.
            this.viewHolder.refresh();
        }

        args = this.g;
        Library library;
        int libraryType;
        if (args != null) {
            // Library type drives the child choice: 0 and 1 have their own branches, and any other
            // validated value leaves the page without a child.
            libraryType = Library.validLibraryType(args.getInt("BUNDLE_KEY_LIBRARY_TYPE", 0));
        } else {
            libraryType = 0;
        }

        long parentId;
        switch(libraryType) {
            case 0:
                args = this.g;
                if (args != null) {
                    tagEditRoot = args.getBoolean("BUNDLE_KEY_TAG_EDIT_ROOT", false);
                } else {
                    tagEditRoot = false;
                }

                // The flag is read again here. When it is set, the child is a LibraryFragment over
                // a new Library of type 0 with tabs 1, 2, 3, 4 and 7, and s() returns at once,
                // skipping the parent-id lookup.
                if (tagEditRoot) {
                    library = new Library(0, 2131755051, 2131099687, true);
                    library.addTab(1, 2131755086, 2131231145);
                    library.addTab(2, 2131755083, 2131231146);
                    library.addTab(3, 2131755080, 2131231147);
                    library.addTab(4, 2131755079, 2131231148);
                    library.addTab(7, 2131755082, 2131231150);
                    fragment = LibraryFragment.newInstance(library);
                    FragmentManager manager = this.g();
                    androidx.fragment.app.BackStackRecord tx = new androidx.fragment.app.BackStackRecord(manager);
                    tx.m(2131296472, fragment);
                    tx.d(true);
                    return root;
                }

                args = this.g;
                // A null bundle or a missing key yields the string "-1", which fails the > -1
                // check below, so no child is added; ids of 0 and above pass.
                parentId = ItemModel.parseLongOrDefault(args != null ? args.getString("BUNDLE_KEY_PARENT_ID", String.valueOf(-1))
                        : String.valueOf(-1));
                if (parentId > -1L) {
                    // List types 2, 4 and 6 open a TrackListFragment for the id, 17 builds one
                    // with browse arguments, and any other list type adds nothing.
                    switch(this.getListType()) {
                        case 2:
                        case 4:
                        case 6:
                            fragment = TrackListFragment.newInstanceForId(this.getTabType(), this.getListType(), parentId, this.isTagEdit());
                            break;
                        case 17:
                            int tabType = this.getTabType();
                            int listType = this.getListType();
                            boolean tagEdit = this.isTagEdit();
                            fragment = new TrackListFragment();
                            Bundle bundle = new Bundle();
                            // The browse arguments carry the tab type, the list type, the parent
                            // id as text and the tag-edit flag, and are set on the new fragment
                            // through K.
                            BrowseListFragment.putBrowseArguments(bundle, tabType, listType, String.valueOf(parentId), tagEdit);
                            fragment.K(bundle);
                            break;
                        default:
                            fragment = null;
                            break;
                    }

                    // A transaction is made only for a chosen child; when fragment is null the
                    // page keeps just its header.
                    if (fragment != null) {
                        FragmentManager manager = this.g();
                        androidx.fragment.app.BackStackRecord tx = new androidx.fragment.app.BackStackRecord(manager);
                        tx.m(2131296472, fragment);
                        tx.d(true);
                    }
                }
                break;
            case 1:
                args = this.g;
                if (args != null) {
                    tagEditRoot = args.getBoolean("BUNDLE_KEY_TAG_EDIT_ROOT", false);
                } else {
                    tagEditRoot = false;
                }

                if (tagEditRoot) {
                    // Same as the type-0 root, but with library type 1 and an extra tab 5 placed
                    // between tabs 4 and 7.
                    library = new Library(1, 2131755078, 2131099688, true);
                    library.addTab(1, 2131755086, 2131231145);
                    library.addTab(2, 2131755083, 2131231146);
                    library.addTab(3, 2131755080, 2131231147);
                    library.addTab(4, 2131755079, 2131231148);
                    library.addTab(5, 2131755081, 2131231148);
                    library.addTab(7, 2131755082, 2131231150);
                    fragment = LibraryFragment.newInstance(library);
                    FragmentManager manager = this.g();
                    androidx.fragment.app.BackStackRecord tx = new androidx.fragment.app.BackStackRecord(manager);
                    tx.m(2131296472, fragment);
                    tx.d(true);
                    return root;
                }

                args = this.g;
                parentId = ItemModel.parseLongOrDefault(args != null ? args.getString("BUNDLE_KEY_PARENT_ID", String.valueOf(-1))
                        : String.valueOf(-1));
                if (parentId > -1L) {
                    // Each list type maps to a MediaListFragment kind; for example, list type 4
                    // with parent id 42 gives MediaListFragment.newInstance(6, 42). List type 8 is
                    // accepted here although the type-0 branch ignores it, and 17 builds the same
                    // browse TrackListFragment.
                    switch(this.getListType()) {
                        case 2:
                            fragment = MediaListFragment.newInstance(5, parentId);
                            break;
                        case 4:
                            fragment = MediaListFragment.newInstance(6, parentId);
                            break;
                        case 6:
                            fragment = MediaListFragment.newInstance(7, parentId);
                            break;
                        case 8:
                            fragment = MediaListFragment.newInstance(8, parentId);
                            break;
                        case 17:
                            int tabType = this.getTabType();
                            int listType = this.getListType();
                            boolean tagEdit = this.isTagEdit();
                            fragment = new TrackListFragment();
                            Bundle bundle = new Bundle();
                            BrowseListFragment.putBrowseArguments(bundle, tabType, listType, String.valueOf(parentId), tagEdit);
                            fragment.K(bundle);
                            break;
                        default:
                            fragment = null;
                            break;
                    }

                    if (fragment != null) {
                        FragmentManager manager = this.g();
                        androidx.fragment.app.BackStackRecord tx = new androidx.fragment.app.BackStackRecord(manager);
                        tx.m(2131296472, fragment);
                        tx.d(true);
                        return root;
                    }
                }
                break;
            default:
                break;
        }

        return root;
    }

    @Override
    public final void t() {
        LibraryState state = AppStateHolder.state;
        // The flag that a tag-edit root sets in s() is cleared under the same state lock, and this
        // runs for every page, root or not.
        synchronized (state) {
            state.active = false;
        }

        // After the flag is cleared, the current list type, passed through
        // ListTypes.validListType, is stored as the state's pending tab.
        state.setPendingTab(ListTypes.validListType(this.getListType()));
        // Ends the EventBus subscription started in r(); after this, WaveVisibilityEvents no
        // longer reach this fragment.
        EventBus.getDefault().unregister(this);
        this.E = true;
    }
}
