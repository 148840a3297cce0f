/*
 * A field-less event type whose class alone carries the message.
 */
package app.events;

public final class WaveVisibilityEvent {
}
