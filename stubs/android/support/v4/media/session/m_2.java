// Stand-in for the support MediaSessionCompat (obfuscated m_2): the session a, its active-change
// listeners b, and c(..) to publish the playback state.
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;

public class m_2 {
    public final k_2 a;
    public final ArrayList b = new ArrayList();

    public m_2(Context context, PendingIntent mediaButtonIntent) {
        a = new k_2(context, mediaButtonIntent);
    }

    /** setPlaybackState. */
    public void c(PlaybackStateCompat state) {
        a.a.setPlaybackState(state.framework);
    }
}
