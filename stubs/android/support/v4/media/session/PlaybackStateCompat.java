// Stand-in for the support PlaybackStateCompat: a playback state, turned into the framework's.
package android.support.v4.media.session;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

/**
 * Unlike the support class, the constructor drops errorCode and customActions instead of keeping
 * them.
 */
public class PlaybackStateCompat {
    public static final int STATE_PAUSED = PlaybackState.STATE_PAUSED;
    public static final int STATE_PLAYING = PlaybackState.STATE_PLAYING;

    final PlaybackState framework;

    public PlaybackStateCompat(int state, long position, long bufferedPosition, float rate, long actions, int errorCode,
                               CharSequence errorMessage, long updateTime, List customActions, long activeItemId, Bundle extras) {
        framework = new PlaybackState.Builder()
                .setState(state, position, rate, updateTime)
                .setBufferedPosition(bufferedPosition)
                .setActions(actions)
                .setErrorMessage(errorMessage)
                .setActiveQueueItemId(activeItemId)
                .setExtras(extras)
                .build();
    }
}
