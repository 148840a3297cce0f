/*
 * Event with no fields; its type alone is the whole message.
 */
package app.event;

public final class ContentChangedEvent {
}
