package app.library.loader;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Base for observers that react to a content change by running run() on a thread of their own.
 */
public abstract class UriChangeObserver extends ContentObserver implements Runnable {

    public Uri watchedUri;
    public Uri alternateUri;

    public Thread observerThread;
    public final Context context;

    // Set by each matching change and cleared when a pass starts, so a change that arrives during
    // a pass gets one more pass.
    private boolean changePending;

    public UriChangeObserver(Context context) {
        // Built with a main-looper Handler, so onChange is always called on the main thread,
        // whichever thread registers the observer.
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
    }

    /**
     * True only when watchedUri is set, uri is non-null, and uri equals watchedUri or
     * alternateUri.
     */
    public final boolean matchesUri(Uri uri) {
        return watchedUri != null && uri != null
                && (
                        watchedUri.equals(uri)
                                || uri.equals(alternateUri)
                );
    }

    /**
     * Notes a change and starts a worker named name, unless one runs already: only one worker
     * runs at a time.
     */
    public final synchronized void startWorker(String name) {
        changePending = true;
        if (observerThread == null) {
            (observerThread = new Thread(this, name)).start();
        }
    }

    /** Called by run() before it reads: the changes noted so far are covered by this pass. */
    public final synchronized void beginPass() {
        changePending = false;
    }

    /**
     * Called last by run(). When a change arrived during the pass, one more worker starts and the
     * answer is true; otherwise observerThread is cleared so the next change starts a new one.
     */
    public final synchronized boolean endPass() {
        observerThread = changePending ? new Thread(this, observerThread.getName()) : null;
        if (observerThread == null) {
            return false;
        }
        observerThread.start();
        return true;
    }
}
