package events;

/**
 * Asks the library lists to reload.
 */
public final class RefreshEvent {
}
