/*
 * Carries no data; posting an instance is itself the signal.
 */
package app.events;

public final class AnalyzeStartEvent {
}
