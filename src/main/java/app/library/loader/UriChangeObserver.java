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
}
