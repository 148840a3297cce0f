/*
 * Handles messages by kind, casting target to a different class in each branch: 0 finishes a deck
 * reveal, 1 delivers a playback item to a session, 2 relays dialog clicks and dismissals, 3
 * re-enables a crossfader, and 4 and higher redraw a view about every 16 ms by re-posting to
 * themselves. Each branch casts without checking, so target and message contents must match the
 * kind.
 */
package app.deck.anim;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.session.g_2;
import android.support.v4.media.session.i_2;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.deck.layout.BottomLayout;
import com.raldavia.WeDJ.gui.deck.view.CrossFader;
import com.raldavia.WeDJ.gui.performance.view.ComboFxView;
import com.raldavia.WeDJ.gui.performance.view.LevelMeterView;

import media.PlaybackItem;

import java.lang.ref.WeakReference;

public final class MessageHandler extends Handler {
    public final int kind;
    public Object target;

    /**
     * Uses the calling thread's looper and sets kind 2 with no target, so target must be set to a
     * WeakReference to a dialog before button messages arrive.
     */
    public MessageHandler() {
        super();
        this.kind = 2;
    }

    public MessageHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.target = target;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch(kind){
            case 0:
                AnimatedDeckFragment animatedDeckFragment = (AnimatedDeckFragment) target;
                // Does nothing while z_3 is set.
                if (!animatedDeckFragment.z_3) {
                    if (animatedDeckFragment.pendingDeck != null) {
                        DjState.forwardModeChange(animatedDeckFragment.pendingDeck);
                        animatedDeckFragment.pendingDeck = null;
                    }
                    FragmentManager manager = animatedDeckFragment.i();
                    BackStackRecord transaction = new BackStackRecord(manager);
                    transaction.n(2130772025, 2130772024, 0, 0);
                    transaction.i(animatedDeckFragment);
                    transaction.d(true);
                    manager.w(true);
                    return;
                }
                return;
            case 1:
                if (message.what == 1) {
                    i_2 session;
                    g_2 callback;
                    MessageHandler callbackHandler;
                    // Session, callback and its handler are read together under the lock on field
                    // a, then used after the lock is released.
                    synchronized (((g_2) target).a) {
                        session = (i_2) ((g_2) target).c.get();
                        callback = (g_2) target;
                        callbackHandler = callback.d;
                    }
                    // Delivers only if the weak reference still holds a session, b() returns this
                    // same target and field d is set; a() then runs once with the item and once
                    // with null.
                    if (session != null && callback == session.b() && callbackHandler != null) {
                        session.a((PlaybackItem)message.obj);
                        session.a(null);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                switch (message.what) {
                    // These are the DialogInterface button ids for neutral, negative and positive;
                    // the dialog passed on comes from the weak reference and may be null if it was
                    // collected.
                    case -3:
                    case -2:
                    case -1:
                        ((DialogInterface.OnClickListener)message.obj).onClick((DialogInterface)((WeakReference)target).get(), message.what);
                        return;
                    case 1:
                        ((DialogInterface)message.obj).dismiss();
                        return;
                    default:
                        return;
                }
            case 3:
                CrossFader crossFader = ((BottomLayout) target).crossFader;
                if (crossFader != null) {
                    crossFader.setEnabled(true);
                    return;
                }
                return;
            case 4:
                long elapsedRealtime = System.currentTimeMillis();
                ((ComboFxView)target).invalidate();
                // Frame budget of 16 ms minus the time invalidate took: 5 ms gives an 11 ms delay,
                // while 20 ms gives -4, which is clamped to 0 so the next frame posts at once.
                int effectFrameMsec = 16 - (int) (System.currentTimeMillis() - elapsedRealtime);
                if (effectFrameMsec <= 0) {
                    effectFrameMsec = 0;
                }
                sendEmptyMessageDelayed(0, effectFrameMsec);
                return;
            // Every kind above 4 lands here and treats target as a LevelMeterView with the same
            // frame loop.
            default:
                long elapsedRealtime2 = System.currentTimeMillis();
                ((LevelMeterView) target).invalidate();
                int meterFrameMsec = 16 - (int) (System.currentTimeMillis() - elapsedRealtime2);
                if (meterFrameMsec <= 0) {
                    meterFrameMsec = 0;
                }
                sendEmptyMessageDelayed(0, meterFrameMsec);
                return;
        }
    }
}
