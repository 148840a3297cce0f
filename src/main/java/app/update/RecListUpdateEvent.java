/*
 * An event with no fields: its class alone is the message.
 */
package app.update;

public final class RecListUpdateEvent {
}
