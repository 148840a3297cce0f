package update;

/**
 * Held by UpdateManager; the first commit calls nothing on it.
 */
public final class UpdateCallbacks {
}
