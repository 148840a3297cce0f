/*
 * Event from DjState.postPlayStarted and postPlayStopped telling whether playback is on.
 */
package com.raldavia.WeDJ;

public final class PlayStateEvent {
    public final boolean playing;

    public PlayStateEvent(boolean playing) {
        this.playing = playing;
    }
}
