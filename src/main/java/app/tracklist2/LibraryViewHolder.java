/*
 * Looks up the title, buttons, search field and container of a library page header once, by
 * resource id, so later code reads fields instead of searching the view tree. refresh copies the
 * shared library state's waveVisible flag into the wave button's activated state.
 */
package app.tracklist2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.library.AppStateHolder;
import app.library.LibraryState;

import com.raldavia.WeDJ.R;

/**
 * The views of a library page header. A header without some of them (the search field, the tag
 * edit buttons) leaves those fields null.
 */
public final class LibraryViewHolder {
    public final View container;
    public final ImageView backButton;
    public final ImageView titleIcon;
    public final TextView titleView;
    public final ImageView tabButton;
    public final ImageView waveButton;
    public final ImageView sortButton;
    public final ImageView analyzeButton;
    public final View cancelButton;
    public final View saveButton;
    public final SearchView searchView;

    public LibraryViewHolder(View header) {
        this.container = header;
        // findViewById returns null for any id the inflated header layout lacks, so every field
        // here except container may be null.
        this.backButton = header.findViewById(R.id.library_back_button);
        this.titleIcon = header.findViewById(R.id.library_title_icon);
        this.titleView = header.findViewById(R.id.library_title);
        this.tabButton = header.findViewById(R.id.library_tab_button);
        this.waveButton = header.findViewById(R.id.library_wave_button);
        this.sortButton = header.findViewById(R.id.library_sort_button);
        this.analyzeButton = header.findViewById(R.id.library_analyze_button);
        this.cancelButton = header.findViewById(R.id.library_cancel_button);
        this.saveButton = header.findViewById(R.id.library_save_button);
        this.searchView = header.findViewById(R.id.library_search_view);
    }

    /**
     * The wave button shows whether the rows' waveforms are visible.
     */
    public final void refresh() {
        LibraryState state = AppStateHolder.state;
        boolean waveVisible;
        // The flag is copied out while holding the state object's lock, so the view update below
        // runs outside the lock.
        synchronized (state) {
            waveVisible = state.waveVisible;
        }
        // Headers without a wave button leave this null, and refresh then changes nothing.
        if (waveButton != null) {
            waveButton.setActivated(waveVisible);
        }
    }
}
