package app.library.loader;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.index.ItemModel;

import java.util.List;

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

    // What the last pass read, the baseline of the pass that a pending change starts.
    private List<ItemModel> lastRead;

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

    /**
     * Called by run() before it reads: the changes noted so far are covered by this pass. Answers
     * what the previous pass read when this pass follows it, else null.
     */
    public final synchronized List<ItemModel> beginPass() {
        changePending = false;
        List<ItemModel> read = lastRead;
        lastRead = null;
        return read;
    }

    /**
     * Called last by run() with what the pass read. When a change arrived during the pass, one
     * more worker starts with that as its baseline; otherwise observerThread is cleared so the
     * next change starts a new one.
     */
    public final synchronized void endPass(List<ItemModel> read) {
        if (!changePending) {
            observerThread = null;
            return;
        }
        lastRead = read;
        (observerThread = new Thread(this, observerThread.getName())).start();
    }
}
