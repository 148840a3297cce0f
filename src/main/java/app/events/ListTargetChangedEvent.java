package app.events;

import app.library.AppStateHolder;
import app.library.LibraryState;

/**
 * Posted when the pending tab changes; carries the library and tab current at that moment.
 */
public final class ListTargetChangedEvent {
    public final int libraryType;
    public final int tabType;

    public ListTargetChangedEvent() {
        LibraryState state = AppStateHolder.state;
        this.libraryType = state.getLibraryType();
        this.tabType = state.getCurrentTabType();
    }
}
