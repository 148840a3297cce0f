/*
 * Immutable event carrying a single library type number, fixed at construction.
 */
package app.events;

public final class LibrarySelectEvent {
    public final int libraryType;

    public LibrarySelectEvent(int libraryType) {
        this.libraryType = libraryType;
    }
}
