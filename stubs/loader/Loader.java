// Stand-in for androidx Loader (named loader.Loader by the app): an id, the application Context c, and
// the flags f (reset), g (content changed) and h (processing a change). b(..) hands a result to the
// LoaderCallbacks it was made for; e()/forceLoad() start a load, done by subclasses (V.b_2).
package loader;

import android.content.Context;

import loadermanager.LoaderCallbacks;

public class Loader {
    public int id;
    public Context c;
    public boolean f = true;
    public boolean g;
    public boolean h;

    LoaderCallbacks callbacks;
    boolean started;
    boolean hasData;
    Object data;

    public Loader(Context context) {
        c = context.getApplicationContext();
    }

    public void forceLoad() {
        e();
    }

    /** forceLoad. */
    public void e() {
    }

    /** deliverResult: called on the main thread. */
    public void b(Object data) {
        if (callbacks != null) {
            this.data = data;
            hasData = true;
            callbacks.onLoadFinished(this, data);
        }
    }

    /** cancelLoad. */
    public void a() {
    }

    /** onReset. */
    public void g() {
    }

    /** onStartLoading. */
    public void h() {
    }

    /** onStopLoading. */
    public void i() {
    }

    final void startLoading() {
        started = true;
        f = false;
        h();
    }

    final void stopLoading() {
        started = false;
        i();
    }

    final void reset() {
        g();
        f = true;
        started = false;
        g = false;
        h = false;
        hasData = false;
        data = null;
    }
}
