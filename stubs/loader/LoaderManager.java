// Stand-in for androidx LoaderManager (unnamed in the app: what getSupportLoaderManager() returns).
// Keeps one loader per id, started and stopped with the activity.
package loader;

import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;

import loadermanager.LoaderCallbacks;

public class LoaderManager {
    private final SparseArray<Loader> loaders = new SparseArray<>();
    private boolean started;

    /** Makes the loader for this id through the callbacks, or returns the one it already has. */
    public Loader initLoader(int id, Bundle args, LoaderCallbacks callbacks) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("initLoader must be called on the main thread");
        }
        Loader loader = loaders.get(id);
        if (loader == null) {
            loader = callbacks.onCreateLoader(id, args);
            if (loader == null) {
                throw new IllegalArgumentException("Object returned from onCreateLoader must not be null");
            }
            loader.id = id;
            loader.callbacks = callbacks;
            loaders.put(id, loader);
            if (started) {
                loader.startLoading();
            }
        } else {
            loader.callbacks = callbacks;
            if (loader.hasData) {
                callbacks.onLoadFinished(loader, loader.data);
            }
        }
        return loader;
    }

    public void start() {
        started = true;
        for (int i = 0; i < loaders.size(); i++) {
            loaders.valueAt(i).startLoading();
        }
    }

    public void stop() {
        started = false;
        for (int i = 0; i < loaders.size(); i++) {
            loaders.valueAt(i).stopLoading();
        }
    }

    public void destroy() {
        for (int i = 0; i < loaders.size(); i++) {
            Loader loader = loaders.valueAt(i);
            loader.callbacks.onLoaderReset();
            loader.reset();
        }
        loaders.clear();
    }
}
