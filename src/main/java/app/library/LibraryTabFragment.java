/*
 * Builds a library screen with a primary and a secondary pane, filling them with browse-list
 * fragments chosen from three bundle values: tab type, library type and a tag-edit flag.
 * Everything happens when the view is created. The layout is inflated and both pane views are
 * cached in public fields. Then a nested choice on library type, on DjState.isTempoZero() and on
 * tab type picks which fragments to build and which panes to show. Library type 0 draws every list
 * from TrackListFragment, while library type 1 uses MediaListFragment for tabs 1 to 5. The chosen
 * fragments go into one BackStackRecord, on which d(true) is called.
 */
package app.library;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.index.Library;
import app.index.TabModel;
import app.media.MediaListFragment;
import app.tracklist.TrackListFragment;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;

/**
 * Keeps no state beyond the two pane views, and reads all its settings from the bundle held in
 * args, so recreating it with the same bundle rebuilds the same pane contents.
 */
public class LibraryTabFragment extends androidx.fragment.app.Fragment {
    /**
     * Set from the inflated layout in s and null before s runs; the branches below set its
     * visibility, and s also reads the secondary pane's visibility to route the secondary
     * fragment.
     */
    public View primaryPane;
    public View secondaryPane;

    /**
     * Takes no parameters, so tab type, library type and tag-edit mode must be supplied through
     * the bundle keys read below before the view is created.
     */
    public LibraryTabFragment() {
        M();
    }

    /**
     * Reads BUNDLE_KEY_TAB_TYPE, defaulting to 1 when the key is absent, and passes it through
     * TabModel.validTabType. When args is null it returns 1 directly without that check. The
     * result selects the switch case in s, and the same value is read again for each newInstance
     * call there.
     */
    public final int getTabType() {
        BaseBundle args = this.g;
        return args != null ? TabModel.validTabType(args.getInt("BUNDLE_KEY_TAB_TYPE", 1)) : 1;
    }

    /**
     * False when args is null or BUNDLE_KEY_TAG_EDIT is absent. The flag is forwarded unchanged to
     * every TrackListFragment built below but is not passed to MediaListFragment.
     */
    public final boolean isTagEditMode() {
        BaseBundle args = this.g;
        return args != null && args.getBoolean("BUNDLE_KEY_TAG_EDIT", false);
    }

    /**
     * Inflates R.layout.fragment_libraryinfo through LibraryDrawerFragment.inflateView, caches
     * both panes, places fragments according to the bundle values, and returns the inflated root.
     */
    @Override
    public final View s(LayoutInflater inflater, ViewGroup container) {
        // The root is returned at the end even when no fragment is placed, so an unknown library
        // or tab type still yields the inflated layout.
        View layoutAll = LibraryDrawerFragment.inflateView(f(), inflater, container, R.layout.fragment_libraryinfo);
        // Both pane references are stored before any branch runs, because every branch below reads
        // them to set visibility.
        this.primaryPane = layoutAll.findViewById(R.id.primary_pane);
        this.secondaryPane = layoutAll.findViewById(R.id.secondary_pane);
        int tabType = getTabType();
        BaseBundle args = this.g;
        // Library type defaults to 0 both when args is null and when the key is missing. Only 0
        // and 1 lead to fragment placement, so any other value from Library.validLibraryType
        // places nothing.
        int libraryType = args != null ? Library.validLibraryType(args.getInt("BUNDLE_KEY_LIBRARY_TYPE", 0)) : 0;
        if (libraryType == 0) {
            // When true, some tabs show both panes; when false, only the primary pane is shown.
            if (DjState.isTempoZero()) {
                FragmentManager frgManager = g();
                BrowseListFragment rightFragment;
                androidx.fragment.app.Fragment fixFragment;
                // Example: tab 3 shows both panes, with TrackListFragment list 3 in the primary
                // pane and list 4 in the secondary pane, while tab 0 shows only the primary pane
                // with list 14. Single-pane tabs take whatever z returns for R.id.secondary_pane
                // as fixFragment. There is no case 5 here, so tab 5 falls to default.
                switch (tabType) {
                    case 0:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.GONE);
                        rightFragment = TrackListFragment.newInstance(getTabType(), 14, isTagEditMode());
                        fixFragment = frgManager.z(R.id.secondary_pane);
                        break;
                    case 1:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.GONE);
                        rightFragment = TrackListFragment.newInstance(getTabType(), 0, isTagEditMode());
                        fixFragment = frgManager.z(R.id.secondary_pane);
                        break;
                    case 2:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.VISIBLE);
                        rightFragment = TrackListFragment.newInstance(getTabType(), 1, isTagEditMode());
                        fixFragment = TrackListFragment.newInstance(getTabType(), 2, isTagEditMode());
                        break;
                    case 3:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.VISIBLE);
                        rightFragment = TrackListFragment.newInstance(getTabType(), 3, isTagEditMode());
                        fixFragment = TrackListFragment.newInstance(getTabType(), 4, isTagEditMode());
                        break;
                    case 4:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.VISIBLE);
                        rightFragment = TrackListFragment.newInstance(getTabType(), 5, isTagEditMode());
                        fixFragment = TrackListFragment.newInstance(getTabType(), 6, isTagEditMode());
                        break;
                    case 6:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.GONE);
                        rightFragment = TrackListFragment.newInstance(getTabType(), 15, isTagEditMode());
                        fixFragment = frgManager.z(R.id.secondary_pane);
                        break;
                    case 7:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.VISIBLE);
                        rightFragment = TrackListFragment.newInstance(getTabType(), 16, isTagEditMode());
                        fixFragment = TrackListFragment.newInstance(getTabType(), 17, isTagEditMode());
                        break;
                    // Unlisted tab types leave both fragments null and pane visibility untouched,
                    // so no transaction is created.
                    default:
                        rightFragment = null;
                        fixFragment = null;
                        break;
                }
                // Skips creating a transaction when there is nothing to place.
                if (rightFragment != null || fixFragment != null) {
                    androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(frgManager);
                    if (rightFragment != null) {
                        transaction.m(R.id.primary_pane, rightFragment);
                    }
                    if (fixFragment != null) {
                        // Visibility was set in the switch above, so this test follows the chosen
                        // tab. Two-pane tabs pass the new fragment and the secondary_pane id to m,
                        // while single-pane tabs pass the fragment found in that container to l.
                        if (this.secondaryPane.getVisibility() == View.VISIBLE) {
                            transaction.m(R.id.secondary_pane, fixFragment);
                        } else {
                            transaction.l(fixFragment);
                        }
                    }
                    // Called once, after both fragments have been added, so both panes are handled
                    // in the same transaction.
                    transaction.d(true);
                }
            } else {
                FragmentManager frgManager2 = g();
                BrowseListFragment rightFragment2 = null;
                // Fetched before the switch, so a fragment found in the secondary container
                // reaches l for every tab, including tab types that match no case.
                androidx.fragment.app.Fragment fixFragment2 = frgManager2.z(R.id.secondary_pane);
                // Each case keeps only the primary list from the tempo-zero table. For example,
                // tab 2 gets list 1 but not list 2, and tab 7 gets list 16 but not list 17.
                switch (tabType) {
                    case 0:
                        rightFragment2 = TrackListFragment.newInstance(getTabType(), 14, isTagEditMode());
                        break;
                    case 1:
                        rightFragment2 = TrackListFragment.newInstance(getTabType(), 0, isTagEditMode());
                        break;
                    case 2:
                        rightFragment2 = TrackListFragment.newInstance(getTabType(), 1, isTagEditMode());
                        break;
                    case 3:
                        rightFragment2 = TrackListFragment.newInstance(getTabType(), 3, isTagEditMode());
                        break;
                    case 4:
                        rightFragment2 = TrackListFragment.newInstance(getTabType(), 5, isTagEditMode());
                        break;
                    case 6:
                        rightFragment2 = TrackListFragment.newInstance(getTabType(), 15, isTagEditMode());
                        break;
                    case 7:
                        rightFragment2 = TrackListFragment.newInstance(getTabType(), 16, isTagEditMode());
                        break;
                    default:
                        break;
                }
                View fragment = this.primaryPane;
                // Visibility is reset to primary-only whatever the tab, but only when both pane
                // views were found in the layout.
                if (fragment != null && this.secondaryPane != null) {
                    fragment.setVisibility(View.VISIBLE);
                    this.secondaryPane.setVisibility(View.GONE);
                }
                // Unlike the tempo-zero path, an unknown tab with an existing secondary fragment
                // still produces a transaction that holds just the l call.
                if (rightFragment2 != null || fixFragment2 != null) {
                    androidx.fragment.app.BackStackRecord transaction2 = new androidx.fragment.app.BackStackRecord(frgManager2);
                    if (rightFragment2 != null) {
                        transaction2.m(R.id.primary_pane, rightFragment2);
                    }
                    if (fixFragment2 != null) {
                        transaction2.l(fixFragment2);
                    }
                    transaction2.d(true);
                }
            }
        } else if (libraryType == 1) {
            // Library type 1 builds tabs 1 to 5 from MediaListFragment and does handle tab 5.
            // Tabs 0, 6 and 7 match library type 0.
            if (DjState.isTempoZero()) {
                // Same structure as the library type 0 tempo-zero path; only the fragment
                // factories differ. Example: tab 4 shows both panes with MediaListFragment 3 in
                // the primary pane and 7 in the secondary pane. Each secondary index is the
                // primary index plus 4.
                FragmentManager frgManager3 = g();
                BrowseListFragment rightFragment3;
                androidx.fragment.app.Fragment fixFragment3;
                switch (tabType) {
                    case 0:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.GONE);
                        rightFragment3 = TrackListFragment.newInstance(getTabType(), 14, isTagEditMode());
                        fixFragment3 = frgManager3.z(R.id.secondary_pane);
                        break;
                    case 1:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.GONE);
                        // Tab 1 is single-pane, so MediaListFragment 0 has no secondary partner.
                        // Indices 0 to 4 feed the primary pane for tabs 1 to 5.
                        rightFragment3 = MediaListFragment.newInstance(0);
                        fixFragment3 = frgManager3.z(R.id.secondary_pane);
                        break;
                    case 2:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.VISIBLE);
                        rightFragment3 = MediaListFragment.newInstance(1);
                        fixFragment3 = MediaListFragment.newInstance(5);
                        break;
                    case 3:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.VISIBLE);
                        rightFragment3 = MediaListFragment.newInstance(2);
                        fixFragment3 = MediaListFragment.newInstance(6);
                        break;
                    case 4:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.VISIBLE);
                        rightFragment3 = MediaListFragment.newInstance(3);
                        fixFragment3 = MediaListFragment.newInstance(7);
                        break;
                    case 5:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.VISIBLE);
                        rightFragment3 = MediaListFragment.newInstance(4);
                        fixFragment3 = MediaListFragment.newInstance(8);
                        break;
                    case 6:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.GONE);
                        rightFragment3 = TrackListFragment.newInstance(getTabType(), 15, isTagEditMode());
                        fixFragment3 = frgManager3.z(R.id.secondary_pane);
                        break;
                    case 7:
                        this.primaryPane.setVisibility(View.VISIBLE);
                        this.secondaryPane.setVisibility(View.VISIBLE);
                        rightFragment3 = TrackListFragment.newInstance(getTabType(), 16, isTagEditMode());
                        fixFragment3 = TrackListFragment.newInstance(getTabType(), 17, isTagEditMode());
                        break;
                    // In this branch only tab types outside 0 to 7 reach here.
                    default:
                        rightFragment3 = null;
                        fixFragment3 = null;
                        break;
                }
                if (rightFragment3 != null || fixFragment3 != null) {
                    androidx.fragment.app.BackStackRecord transaction3 = new androidx.fragment.app.BackStackRecord(frgManager3);
                    if (rightFragment3 != null) {
                        transaction3.m(R.id.primary_pane, rightFragment3);
                    }
                    if (fixFragment3 != null) {
                        // As in library type 0, the visibility set by the switch decides between m
                        // with secondary_pane and l.
                        if (this.secondaryPane.getVisibility() == View.VISIBLE) {
                            transaction3.m(R.id.secondary_pane, fixFragment3);
                        } else {
                            transaction3.l(fixFragment3);
                        }
                    }
                    transaction3.d(true);
                }
            } else {
                FragmentManager frgManager4 = g();
                BrowseListFragment rightFragment4 = null;
                // Read before the tab switch, as in the library type 0 single-pane path.
                androidx.fragment.app.Fragment fixFragment4 = frgManager4.z(R.id.secondary_pane);
                // Primary fragments match the tempo-zero table for this library type, with tab 5
                // yielding MediaListFragment 4. The secondary indices 5 to 8 are never built here.
                switch (tabType) {
                    case 0:
                        rightFragment4 = TrackListFragment.newInstance(getTabType(), 14, isTagEditMode());
                        break;
                    case 1:
                        rightFragment4 = MediaListFragment.newInstance(0);
                        break;
                    case 2:
                        rightFragment4 = MediaListFragment.newInstance(1);
                        break;
                    case 3:
                        rightFragment4 = MediaListFragment.newInstance(2);
                        break;
                    case 4:
                        rightFragment4 = MediaListFragment.newInstance(3);
                        break;
                    case 5:
                        rightFragment4 = MediaListFragment.newInstance(4);
                        break;
                    case 6:
                        rightFragment4 = TrackListFragment.newInstance(getTabType(), 15, isTagEditMode());
                        break;
                    case 7:
                        rightFragment4 = TrackListFragment.newInstance(getTabType(), 16, isTagEditMode());
                        break;
                    default:
                        break;
                }
                View fragment2 = this.primaryPane;
                // Same null-guarded reset to primary-only as in library type 0.
                if (fragment2 != null && this.secondaryPane != null) {
                    fragment2.setVisibility(View.VISIBLE);
                    this.secondaryPane.setVisibility(View.GONE);
                }
                // Built whenever either fragment exists, and d(true) runs once per view creation.
                if (rightFragment4 != null || fixFragment4 != null) {
                    androidx.fragment.app.BackStackRecord transaction4 = new androidx.fragment.app.BackStackRecord(frgManager4);
                    if (rightFragment4 != null) {
                        transaction4.m(R.id.primary_pane, rightFragment4);
                    }
                    if (fixFragment4 != null) {
                        transaction4.l(fixFragment4);
                    }
                    transaction4.d(true);
                }
            }
        }
        // Returned whether or not a transaction was made; fragment placement goes through the
        // transaction, not through this view.
        return layoutAll;
    }
}
