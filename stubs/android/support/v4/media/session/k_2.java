// Stand-in for the support MediaSessionCompat implementation (obfuscated k_2) over the framework
// MediaSession a; d marks it destroyed, e holds the extra controller callbacks.
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.Context;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.RemoteCallbackList;

import media.PlaybackItem;

public class k_2 implements i_2 {
    public final MediaSession a;
    public boolean d;
    public final RemoteCallbackList e = new RemoteCallbackList();

    private g_2 callback;
    private PlaybackItem controller;

    k_2(Context context, PendingIntent mediaButtonIntent) {
        a = new MediaSession(context, context.getPackageName());
        a.setMediaButtonReceiver(mediaButtonIntent);
    }

    /** setCallback: the callback's calls run on the handler's thread. */
    public void c(g_2 callback, Handler handler) {
        this.callback = callback;
        a.setCallback(callback == null ? null : callback.framework, handler);
        if (callback != null) {
            callback.attach(this, handler);
        }
    }

    @Override
    public g_2 b() {
        return callback;
    }

    @Override
    public void a(PlaybackItem controller) {
        this.controller = controller;
    }
}
