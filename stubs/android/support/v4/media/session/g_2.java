// Stand-in for MediaSessionCompat.Callback (obfuscated g_2): lock a, the session c, and its handler d
// (the app's MessageHandler, kind 1), which a media button press reaches with the sending controller.
package android.support.v4.media.session;

import android.content.Intent;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Handler;

import java.lang.ref.WeakReference;

import app.deck.anim.MessageHandler;
import media.PlaybackItem;

/**
 * Unlike the support class, this stub has no overridable onPlay, onPause or other commands; a
 * media button press only sends message 1, with the calling controller, to d.
 */
public class g_2 {
    public final Object a = new Object();
    public WeakReference c;
    public MessageHandler d;

    final int kind;

    final MediaSession.Callback framework = new MediaSession.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
            MessageHandler handler;
            k_2 session;
            synchronized (a) {
                handler = d;
                session = c == null ? null : (k_2) c.get();
            }
            if (handler != null && session != null) {
                MediaSessionManager.RemoteUserInfo info = session.a.getCurrentControllerInfo();
                handler.obtainMessage(1, new PlaybackItem(info.getPackageName(), info.getPid(), info.getUid())).sendToTarget();
            }
            return super.onMediaButtonEvent(mediaButtonIntent);
        }
    };

    public g_2(int kind) {
        this.kind = kind;
    }

    void attach(k_2 session, Handler handler) {
        synchronized (a) {
            c = new WeakReference(session);
            d = new MessageHandler(this, handler.getLooper(), 1);
        }
    }
}
