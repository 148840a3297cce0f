package loading;

import android.os.Bundle;

import java.util.WeakHashMap;

import loader.LoaderManager;
import loadermanager.LoaderCallbacks;

/**
 * The loaders of one fragment. initLoader keeps a running loader 0 and hands its last result to
 * the new callbacks; restartLoader drops the loader and starts a new one with the new arguments.
 */
public final class LoaderProvider {
    public static final WeakHashMap<Object, LoaderProvider> instances = new WeakHashMap<>();

    public LoaderManager manager;

    public static synchronized LoaderProvider getInstance(Object owner) {
        LoaderProvider provider = instances.get(owner);
        if (provider == null) {
            provider = new LoaderProvider();
            provider.manager = new LoaderManager();
            provider.manager.start();
            instances.put(owner, provider);
        }
        return provider;
    }

    public final void initLoader(Bundle args, LoaderCallbacks callbacks) {
        manager.initLoader(0, args, callbacks);
    }

    public final void restartLoader(int id, Bundle args, LoaderCallbacks callbacks) {
        manager.destroy();
        manager = new LoaderManager();
        manager.start();
        manager.initLoader(id, args, callbacks);
    }
}
