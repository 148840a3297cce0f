/*
 * Immutable event object carrying only a uri, fixed at construction.
 */
package analyze;

public final class AnalyzeFailEvent {
    public final String uri;

    public AnalyzeFailEvent(String uri) {
        this.uri = uri;
    }
}
