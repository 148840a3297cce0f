package notification;

/**
 * What a deck's notification shows: texts, play state (2 is playing) and times in seconds.
 */
public final class TrackInfo {
    public final String title;
    public final String artist;
    public final int playState;
    public final int position;
    public final int duration;

    public TrackInfo(String title, String artist, int playState, int position, int duration) {
        this.title = title;
        this.artist = artist;
        this.playState = playState;
        this.position = position;
        this.duration = duration;
    }
}
