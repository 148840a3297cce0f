// Stand-in for MediaSessionCompat.MediaSessionImpl (obfuscated i_2): its callback b() and the
// controller a(..) whose command is being handled.
package android.support.v4.media.session;

import media.PlaybackItem;

public interface i_2 {
    void a(PlaybackItem controller);

    g_2 b();
}
