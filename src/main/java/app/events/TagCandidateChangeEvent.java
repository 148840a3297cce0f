/*
 * Carries no data, so posting an instance is the whole signal.
 */
package app.events;

public final class TagCandidateChangeEvent {
}
