package analyze;

/**
 * New analysis values of one file: tempo in hundredths of a BPM and the key.
 */
public final class AnalyzeUpdateDataEvent {
    public final long bpmX100;
    public final String uri;
    public final String key;

    public AnalyzeUpdateDataEvent(int bpmX100, String uri, String key) {
        this.bpmX100 = bpmX100;
        this.uri = uri;
        this.key = key;
    }
}
