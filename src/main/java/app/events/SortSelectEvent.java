package app.events;

/**
 * Posted by LibraryState when a tab's sort type or order changes.
 */
public final class SortSelectEvent {
    public final int libraryType;
    public final int tabType;

    public SortSelectEvent(int libraryType, int tabType) {
        this.libraryType = libraryType;
        this.tabType = tabType;
    }
}
