/*
 * Builds a search page: s() wires the header buttons to SearchActionListener ids 0 to 4 and sets
 * up the SearchView from the activity's SearchableInfo. It then hands a result-list child, chosen
 * by tab type and library type, to a new BackStackRecord. Submitting a query records it as a
 * recent suggestion and posts a SearchQuerySelectEvent that carries the tag-edit flag. A clicked
 * suggestion is turned into query text and goes through the same submit method, and z() puts focus
 * in the search view when the activity reports the library visible.
 */
package app.library;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.provider.SearchRecentSuggestions;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.library.BrowseListFragment;
import app.index.Library;
import app.index.TabModel;
import app.tracklist.TrackListFragment;
import app.media.MediaListFragment;
import app.tracklist2.LibraryViewHolder;
import app.ui.FocusListener;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.SearchSuggestionAdapter;
import com.raldavia.WeDJ.WeDJActivity;

import app.events.SearchQuerySelectEvent;

import org.greenrobot.eventbus.EventBus;

import l.w0_2;
import l.x0_2;

public class SearchFragment extends Fragment implements w0_2, x0_2 {
    public LibraryViewHolder viewHolder;

    public SearchFragment() {
        this.M();
    }

    public final int getTabType() {
        BaseBundle args = this.g;
        // Tab type 1 when the bundle or key is missing; otherwise the value goes through
        // TabModel.validTabType.
        return args != null ? TabModel.validTabType(args.getInt("BUNDLE_KEY_TAB_TYPE", 1)) : 1;
    }

    @Override
    public final View s(LayoutInflater inflater, ViewGroup container) {
        int layout = DjState.isTempoZero() ? 2131493019 : 2131493025;
        View root = LibraryDrawerFragment.inflateView(this.f(), inflater, container, layout);
        // View 2131296829 gets id 0, whose handler only clears focus while the search view holds
        // it; the back button gets id 1, which always goes back.
        root.findViewById(2131296829).setOnClickListener(new SearchActionListener(this, 0));
        (this.viewHolder = new LibraryViewHolder(root.findViewById(2131297004))).backButton.setImageResource(2131230814);
        this.viewHolder.backButton.setOnClickListener(new SearchActionListener(this, 1));
        this.viewHolder.waveButton.setOnClickListener(new SearchActionListener(this, 2));
        this.viewHolder.sortButton.setOnClickListener(new SearchActionListener(this, 3));
        this.viewHolder.analyzeButton.setOnClickListener(new SearchActionListener(this, 4));
        this.viewHolder.refresh();
        SearchableInfo searchableInfo = ((SearchManager) this.f().getSystemService("search"))
                .getSearchableInfo(this.f().getComponentName());
        AutoCompleteTextView queryText = (AutoCompleteTextView) this.viewHolder.searchView.findViewById(2131296863);
        // The suggestion threshold and IME options are copied from the SearchableInfo looked up
        // for the component name of f().
        queryText.setThreshold(searchableInfo.getSuggestThreshold());
        queryText.setImeOptions(searchableInfo.getImeOptions());
        int inputType = searchableInfo.getInputType();
        // Text input gets auto-complete only when the searchable provides suggestions
        if ((inputType & 0xf) == 1) {
            // Example: an input type of 0x10001 has class 1, drops to 0x1 here, and becomes
            // 0x90001 when a suggest authority is set; a type of any other class is kept as given.
            inputType &= ~0x10000;
            if (searchableInfo.getSuggestAuthority() != null) {
                inputType |= 0x90000;
            }
        }
        queryText.setInputType(inputType);
        SearchSuggestionAdapter adapter = new SearchSuggestionAdapter(this.h(), searchableInfo);
        this.viewHolder.searchView.setSuggestionsAdapter(adapter);
        this.viewHolder.searchView.q("");
        this.viewHolder.searchView.setQueryHint("Enter search keyword");
        // This fragment receives both query submits and suggestion clicks, and FocusListener is
        // given id 2 along with this fragment.
        this.viewHolder.searchView.setOnQueryTextListener(this);
        this.viewHolder.searchView.setOnSuggestionListener(this);
        this.viewHolder.searchView.setOnQueryTextFocusChangeListener(new FocusListener(2, this));
        SearchView searchView = this.viewHolder.searchView;
        // The field is not iconified by default and not iconified now, so it shows expanded from
        // the start.
        searchView.setIconifiedByDefault(false);
        this.viewHolder.searchView.setIconified(false);
        // Tab type 0 always gets a TrackListFragment of list type 18, whatever the library type;
        // other tabs depend on the library type below.
        if (this.getTabType() == 0) {
            int tabType = this.getTabType();
            BaseBundle args = this.g;
            TrackListFragment fragment = TrackListFragment.newInstance(tabType, 18,
                    args != null ? args.getBoolean("BUNDLE_KEY_TAG_EDIT", false) : false);
            FragmentManager manager = this.g();
            androidx.fragment.app.BackStackRecord tx = new androidx.fragment.app.BackStackRecord(manager);
            tx.m(2131296472, fragment);
            tx.d(true);
            return root;
        }

        BaseBundle args = this.g;
        int libraryType;
        if (args != null) {
            libraryType = Library.validLibraryType(args.getInt("BUNDLE_KEY_LIBRARY_TYPE", 0));
        } else {
            libraryType = 0;
        }

        // Library type 1 gets MediaListFragment.newInstance(9), 0 gets a TrackListFragment of list
        // type 10, and any other type leaves the page with only its header.
        if (libraryType != 0) {
            if (libraryType != 1) {
                return root;
            }

            MediaListFragment fragment = MediaListFragment.newInstance(9);
            FragmentManager manager = this.g();
            androidx.fragment.app.BackStackRecord tx = new androidx.fragment.app.BackStackRecord(manager);
            tx.m(2131296472, fragment);
            tx.d(true);
            return root;
        }

        int tabType = this.getTabType();
        BaseBundle tabArgs = this.g;
        BrowseListFragment fragment = TrackListFragment.newInstance(tabType, 10,
                tabArgs != null ? tabArgs.getBoolean("BUNDLE_KEY_TAG_EDIT", false) : false);
        FragmentManager manager = this.g();
        androidx.fragment.app.BackStackRecord tx = new androidx.fragment.app.BackStackRecord(manager);
        tx.m(2131296472, fragment);
        tx.d(true);
        return root;
    }

    @Override
    public final void z() {
        // E is set first, then focus is requested only when an activity is found for this fragment
        // and it reports the library visible.
        this.E = true;
        WeDJActivity activity = WeDJActivity.fromFragment(this);
        if (activity != null && activity.isLibraryVisible()) {
            SearchView searchView = this.viewHolder.searchView;
            // The view is made focusable in both modes first, because requestFocus has no effect
            // on a view that cannot take focus.
            searchView.setFocusable(true);
            searchView.setFocusableInTouchMode(true);
            searchView.requestFocus();
            searchView.requestFocusFromTouch();
        }
    }

    /**
     * A submitted query is kept for the suggestions and sent to the result list of this page's
     * tag edit mode.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        BaseBundle args = this.g;
        // tagEdit is false when the bundle is null or the key is missing.
        boolean tagEdit = args != null && args.getBoolean("BUNDLE_KEY_TAG_EDIT", false);
        // The query is saved with a null second line before the event is posted.
        new SearchRecentSuggestions(this.h(), "com.raldavia.WeDJ.WeDJSearchSuggestionsProvider", 1).saveRecentQuery(query, null);
        EventBus.getDefault().post(new SearchQuerySelectEvent(query, tagEdit));
        // After this, a click routed to SearchActionListener id 0 goes straight to back handling,
        // since the search view no longer has focus.
        this.viewHolder.searchView.clearFocus();
        // Returning true tells the SearchView that this listener handled the submit.
        return true;
    }

    /**
     * A chosen suggestion is searched as if it had been typed.
     */
    @Override
    public final boolean onSuggestionClick(int position) {
        AutoCompleteTextView queryText = (AutoCompleteTextView) this.viewHolder.searchView.findViewById(2131296863);
        CursorAdapter adapter = (CursorAdapter) queryText.getAdapter();
        // Returns false without searching when there is no adapter, no cursor, or the cursor
        // cannot reach the row, for example position 5 on a three-row cursor.
        if (adapter == null || adapter.getCursor() == null || !adapter.getCursor().moveToPosition(position)) {
            return false;
        }
        // convertToString gives the row's query text, which is passed to the search view through q
        // and then submitted.
        String query = adapter.convertToString(adapter.getCursor()).toString();
        this.viewHolder.searchView.q(query);
        return onQueryTextSubmit(query);
    }
}
