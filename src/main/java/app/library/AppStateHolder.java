/*
 * Holds the one LibraryState instance that the library fragments share, read and lock.
 */
package app.library;

public abstract class AppStateHolder {
    public static final LibraryState state = new LibraryState();
}
