/*
 * Immutable holder that passes one file's waveform arrays from producer to consumer; it stores the
 * array references as given, without copying them or checking their lengths.
 */
package analyze;

/**
 * The whole-track waveform of one file, in six parts, for the frames startFrame to endFrame.
 */
public final class AnalyzeWholeWaveDataEvent {
    public final String uri;
    public final byte[] levels;
    public final byte[] colors;
    public final byte[] peaks;
    public final byte[] peakColors;
    public final byte[] beats;
    public final byte[] cues;
    /**
     * startFrame and endFrame are stored as passed; nothing here checks that the start is at most
     * the end.
     */
    public final int startFrame;
    public final int endFrame;

    public AnalyzeWholeWaveDataEvent(String uri, byte[] levels, byte[] colors, byte[] peaks, byte[] peakColors, byte[] beats, byte[] cues, int startFrame, int endFrame) {
        this.uri = uri;
        this.levels = levels;
        this.colors = colors;
        this.peaks = peaks;
        this.peakColors = peakColors;
        this.beats = beats;
        this.cues = cues;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
}
