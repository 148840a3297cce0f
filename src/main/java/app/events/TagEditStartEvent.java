package app.events;

/**
 * Asks the library of libraryType to open its tag edit page.
 */
public final class TagEditStartEvent {
    public final int libraryType;

    public TagEditStartEvent(int libraryType) {
        this.libraryType = libraryType;
    }
}
