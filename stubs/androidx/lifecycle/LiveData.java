// Stand-in for androidx LiveData: lock a, pending value f (k while none is pending), and i(..)
// (setValue), which takes a new value on the main thread.
package androidx.lifecycle;

import android.os.Looper;

public class LiveData {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;

    private Object value = k;

    /** setValue. */
    public void i(Object newValue) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        value = newValue;
    }
}
