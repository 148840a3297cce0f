/*
 * Holds the library browsing state shared across screens: the selected library type, each
 * library's current tab and per-tab sort, the wave visibility flag and a pending tab value. Each
 * setter changes state under the object's lock and writes the value to the browse_status
 * preferences once loadState has set prefs. It then posts an EventBus event so screens can
 * refresh, and most setters do nothing when the value is unchanged. Before loadState runs, prefs
 * is null and values live only in memory. Only one library, type 0, is created, so lookups for any
 * other type find nothing.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import app.events.LibrarySelectEvent;
import app.events.ListTargetChangedEvent;
import app.events.SortSelectEvent;
import app.events.TabSelectEvent;
import app.events.WaveVisibilityEvent;
import app.index.Library;
import app.index.SortModel;
import app.index.TabModel;
import app.util.Preconditions;

import com.raldavia.WeDJ.WeDJActivity;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public final class LibraryState {
    public SharedPreferences prefs;

    public int libraryType = 0;
    public boolean active;
    public boolean waveVisible = false;
    public int tabMode = 0;
    /**
     * -1 means no pending tab; setSelectedTab resets it to -1 after every tab change.
     */
    public int pendingTab = -1;

    public final SparseArray<String> idNames = new SparseArray<>();
    public final ArrayList<Library> libraryTypes = new ArrayList<Library>();

    /**
     * The single library gets tab types 0 to 4, 6 and 7; type 5 is absent, so lookups and sort
     * updates for it find no tab.
     */
    public LibraryState() {
        Library newLibrary = new Library(0, 2131755051, 2131099687, false);
        newLibrary.addTab(0, 2131755085, 2131231144);
        newLibrary.addTab(1, 2131755086, 2131231145);
        newLibrary.addTab(2, 2131755083, 2131231146);
        newLibrary.addTab(3, 2131755080, 2131231147);
        newLibrary.addTab(4, 2131755079, 2131231148);
        newLibrary.addTab(6, 2131755084, 2131231149);
        newLibrary.addTab(7, 2131755082, 2131231150);
        libraryTypes.add(newLibrary);
    }

    public final synchronized int getLibraryType() {
        return libraryType;
    }

    /**
     * Returns the list position of the library's current tab, or -1 when currentTabType is not
     * among its tabs; an unknown library type aborts instead.
     */
    public final synchronized int indexOfTab(int libType) {
        final Library library = findLibrary(libType);
        if (library == null) {
            Preconditions.fail();
            throw null;
        }
        final TabModel tab = library.findTabByType(library.currentTabType);
        return (tab != null) ? library.tabs.indexOf(tab) : -1;
    }

    /**
     * Aborts when the selected library type has no Library, which holds for every type except 0.
     */
    public final int getCurrentTabType() {
        synchronized (this) {
            final Library library = findLibrary(getLibraryType());
            if (library == null) {
                Preconditions.fail();
                throw null;
            }
            return library.currentTabType;
        }
    }

    public final Library findLibrary(int libType) {
        synchronized (this) {
            for (Library library : libraryTypes) {
                if (library.libraryType == libType) {
                    return library;
                }
            }
            return null;
        }
    }

    /**
     * A missing library or tab yields 0, the same value as a stored order of 0, so callers cannot
     * tell them apart.
     */
    public final int getTabSortDirection(int libType, int tab) {
        synchronized (this) {
            final Library library = findLibrary(libType);
            if (library != null) {
                final TabModel tabObj = library.findTabByType(tab);
                if (tabObj != null) {
                    return tabObj.sortModel.order;
                }
            }
            return 0;
        }
    }

    public final int getTabSortColumn(int libType, int tab) {
        synchronized (this) {
            final Library library = findLibrary(libType);
            if (library != null) {
                final TabModel tabObj = library.findTabByType(tab);
                if (tabObj != null) {
                    return tabObj.sortModel.type;
                }
            }
            return 0;
        }
    }

    /**
     * prefs is set first so the setters called next can persist. Because setters skip unchanged
     * values, restoring a value equal to the current one writes nothing and posts no event.
     * setSelectedTab is the exception: it always saves and, with force true, posts
     * TabSelectEvent(0).
     */
    public final void loadState(WeDJActivity activity) {
        // Index 0 is checked against a count of 2 once and re-asserted before each key lookup,
        // since every key read here comes from row 0.
        final boolean firstLibraryValid = Preconditions.isValidIndex(0, 2);
        synchronized (this) {
            prefs = activity.getSharedPreferences("browse_status", Context.MODE_PRIVATE);
            // Load selected library type.
            setLibraryType(Library.validLibraryType(prefs.getInt("library_type", 0)));
            // Load the selected tab of the first library.
            final String[] tabKeys = SortKeys.tabTypeKeys;
            Preconditions.check(firstLibraryValid);
            setSelectedTab(0, TabModel.validTabType(prefs.getInt(tabKeys[0], 1)), true);
            // Load the sort settings of each tab.
            for (int i = 0; i < 8; i++) {
                int tabType = TabModel.validTabType(i);
                final String[][] sortTypeKeys = SortKeys.sortTypeKeys;
                Preconditions.check(firstLibraryValid);
                Preconditions.check(Preconditions.isValidIndex(tabType, sortTypeKeys[0].length));
                int sortType = prefs.getInt(sortTypeKeys[0][tabType], 0);
                // A stored sort type failing the index check against 10, or an order failing
                // isInRange(…, 1), falls back to 0, so bad preference values never reach the sort
                // models.
                if (!Preconditions.isValidIndex(sortType, 10)) {
                    sortType = 0;
                }
                final String[][] sortOrderKeys = SortKeys.sortOrderKeys;
                Preconditions.check(firstLibraryValid);
                Preconditions.check(Preconditions.isValidIndex(tabType, sortOrderKeys[0].length));
                int sortOrder = prefs.getInt(sortOrderKeys[0][tabType], 0);
                if (!Preconditions.isInRange(sortOrder, 1)) {
                    sortOrder = 0;
                }
                setTabSort(0, tabType, sortType, sortOrder);
            }
            // Load wave visibility.
            setWaveVisibility(prefs.getBoolean("wave_visibility", false));
            // tabMode is reset on every load rather than restored from preferences.
            setTabMode(0);
        }
    }

    /**
     * True only when a non-null name equals the idNames entry for libType; a null name or no entry
     * gives false.
     */
    public final synchronized boolean isMissing(String name, int libType) {
        final String libName = (idNames != null) ? idNames.get(libType) : null;
        return (name != null && libName != null && name.equals(libName));
    }

    /**
     * LibrarySelectEvent is posted only on change; before loadState the value is kept in memory
     * but not saved.
     */
    public final synchronized void setLibraryType(int value) {
        if (libraryType != value) {
            libraryType = value;
            if (prefs != null) {
                prefs.edit().putInt("library_type", libraryType).apply();
            }
            EventBus.getDefault().post(new LibrarySelectEvent(libraryType));
        }
    }

    /**
     * Maps a pager position to a tab type before delegating; an unknown library or position does
     * nothing, whereas setSelectedTab aborts on bad input.
     */
    public final synchronized void selectTabIndex(int libType, int tab, boolean force) {
        final Library library = findLibrary(libType);
        if (library != null) {
            final TabModel tabObj = library.getTab(tab);
            if (tabObj != null) {
                // Note: Ensure `pendingTab` is cleared after selection changes.
                setSelectedTab(libType, tabObj.tabType, force);
            }
        }
    }

    /**
     * Persists the tab under the library's tabTypeKeys entry and clears the pending tab.
     * TabSelectEvent is posted only with force, so a tab picked in the pager (LibraryFragment.d
     * passes false) does not make handleTabSelectEvent page again.
     */
    public final synchronized void setSelectedTab(int libType, int tab, boolean force) {
        final Library library = findLibrary(libType);
        final String[] tabKeys = SortKeys.tabTypeKeys;
        // libType must pass the index check against 2 before tabKeys is indexed, and a tab type
        // missing from the library aborts.
        Preconditions.check(Preconditions.isValidIndex(libType, 2));
        final String tabKey = tabKeys[libType];
        // Ensure that the tab belongs to the library.
        if (library == null || library.findTabByType(tab) == null || tabKey == null) {
            Preconditions.fail();
            throw null;
        }
        if (library.findTabByType(tab) == null) {
            Preconditions.fail();
            throw null;
        }
        library.currentTabType = tab;

        if (prefs != null) {
            prefs.edit().putInt(tabKey, tab).apply();
        }

        setPendingTab(-1); // Clear the pending tab.
        if (force) {
            // Send event to receivers.
            EventBus.getDefault().post(new TabSelectEvent(libType));
        }
    }

    /**
     * Only a real change to type or order is saved and announced. Each value is written with its
     * own editor, and SortSelectEvent is posted even while prefs is still null.
     */
    public final synchronized void setTabSort(int libType, int tab, int sortType, int sortOrder) {
        final Library library = findLibrary(libType);
        if (library != null) {
            final TabModel tabObj = library.findTabByType(tab);
            if (tabObj != null) {
                final SortModel sort = tabObj.sortModel;
                if (sort.type != sortType || sort.order != sortOrder) {
                    sort.type = sortType;
                    sort.order = sortOrder;
                    if (prefs != null) {
                        final SharedPreferences.Editor typeEditor = prefs.edit();
                        final String[][] sortTypeKeys = SortKeys.sortTypeKeys;
                        Preconditions.check(Preconditions.isValidIndex(libType, 2));
                        Preconditions.check(Preconditions.isValidIndex(tab, sortTypeKeys[libType].length));
                        typeEditor.putInt(sortTypeKeys[libType][tab], tabObj.sortModel.type).apply();
                        final SharedPreferences.Editor orderEditor = prefs.edit();
                        final String[][] sortOrderKeys = SortKeys.sortOrderKeys;
                        Preconditions.check(Preconditions.isValidIndex(libType, 2));
                        Preconditions.check(Preconditions.isValidIndex(tab, sortOrderKeys[libType].length));
                        orderEditor.putInt(sortOrderKeys[libType][tab], tabObj.sortModel.order).apply();
                    }

                    // Send event to receivers.
                    EventBus.getDefault().post(new SortSelectEvent(libType, tab));
                }
            }
        }
    }

    /**
     * Accepts only values passing isInRange(value, 1); nothing is persisted or posted.
     */
    public final synchronized void setTabMode(int value) {
        Preconditions.check(Preconditions.isInRange(value, 1));
        tabMode = value;
    }

    /**
     * ListTargetChangedEvent is posted only when the value changes, so the repeated clears from
     * setSelectedTab stay silent.
     */
    public final synchronized void setPendingTab(int value) {
        if (pendingTab == value) {
            return;
        }
        pendingTab = value;
        EventBus.getDefault().post(new ListTargetChangedEvent());
    }

    /**
     * Saves under wave_visibility, the key loadState reads, and posts WaveVisibilityEvent, which
     * LibraryFragment answers by refreshing its header views.
     */
    public final synchronized void setWaveVisibility(boolean value) {
        if (waveVisible != value) {
            waveVisible = value;
            if (prefs != null) {
                prefs.edit().putBoolean("wave_visibility", waveVisible).apply();
            }

            // Send event to receivers.
            EventBus.getDefault().post(new WaveVisibilityEvent());
        }
    }

    /**
     * Runs under the same lock as setWaveVisibility, so reading and flipping waveVisible cannot
     * interleave with another synchronized setter.
     */
    public final synchronized void toggleWaveVisibility() {
        setWaveVisibility(!waveVisible);
    }
}
