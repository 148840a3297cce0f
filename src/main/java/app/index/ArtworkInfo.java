package app.index;

/**
 * The waveform of one track as the analyser hands it over: six byte arrays and the span of frames
 * they cover (status; 0 when there is none).
 */
public final class ArtworkInfo {
    public String uri;
    public byte[] firstBytes;
    public byte[] secondBytes;
    public byte[] thirdBytes;
    public byte[] fourthBytes;
    public byte[] fifthBytes;
    public byte[] sixthBytes;
    public int status;
}
