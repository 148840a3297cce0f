/*
 * An empty event type: receivers react to its arrival alone.
 */
package app.history;

public final class HistoryChangedEvent {
}
