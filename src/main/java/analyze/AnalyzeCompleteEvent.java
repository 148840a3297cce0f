/*
 * Immutable event object carrying one uri, fixed by its constructor.
 */
package analyze;

public final class AnalyzeCompleteEvent {
    public final String uri;

    public AnalyzeCompleteEvent(String uri) {
        this.uri = uri;
    }
}
