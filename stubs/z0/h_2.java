// Stand-in for Material's SnackbarManager (shrunk name z0.h_2): one snackbar shown at a time (d) and one
// waiting (e); a shown snackbar is dismissed when its duration runs out.
package z0;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import G1.f_2;
import G1.r_2;

public final class h_2 {
    private static h_2 instance;
    /** The lock. */
    public final Object b = new Object();
    public final Handler c = new Handler(Looper.getMainLooper(), message -> {
        timeout((r_2) message.obj);
        return true;
    });
    /** The shown snackbar. */
    public r_2 d;
    /** The next snackbar. */
    public r_2 e;

    public static h_2 h() {
        if (instance == null) {
            instance = new h_2();
        }
        return instance;
    }

    /** isCurrentSnackbarLocked. */
    public boolean j(f_2 callback) {
        return d != null && callback != null && d.a.get() == callback;
    }

    private boolean isNext(f_2 callback) {
        return e != null && callback != null && e.a.get() == callback;
    }

    /** cancelSnackbarLocked: tells the record's snackbar to go; false when it is already gone. */
    public boolean e(r_2 record, int event) {
        f_2 callback = record.a.get();
        if (callback == null) {
            return false;
        }
        c.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /** scheduleTimeoutLocked: -2 never times out, -1 after 1.5 s, 0 after 2.75 s, else after b ms. */
    public void m(r_2 record) {
        if (record.b == -2) {
            return;
        }
        int ms = record.b > 0 ? record.b : record.b == -1 ? 1500 : 2750;
        c.removeCallbacksAndMessages(record);
        c.sendMessageDelayed(Message.obtain(c, 0, record), ms);
    }

    /** showNextSnackbarLocked. */
    public void n() {
        if (e != null) {
            d = e;
            e = null;
            f_2 callback = d.a.get();
            if (callback != null) {
                callback.show();
            } else {
                d = null;
            }
        }
    }

    public void dismiss(f_2 callback, int event) {
        synchronized (b) {
            if (j(callback)) {
                e(d, event);
            } else if (isNext(callback)) {
                e(e, event);
            }
        }
    }

    public void shown(f_2 callback) {
        synchronized (b) {
            if (j(callback)) {
                m(d);
            }
        }
    }

    public void dismissed(f_2 callback) {
        synchronized (b) {
            if (j(callback)) {
                d = null;
                n();
            } else if (isNext(callback)) {
                e = null;
            }
        }
    }

    public boolean shownOrQueued(f_2 callback) {
        synchronized (b) {
            return j(callback) || isNext(callback);
        }
    }

    private void timeout(r_2 record) {
        synchronized (b) {
            if (d == record || e == record) {
                e(record, 2);
            }
        }
    }
}
