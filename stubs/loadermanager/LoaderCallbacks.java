// Stand-in for androidx LoaderManager.LoaderCallbacks (named loadermanager.LoaderCallbacks by the app).
package loadermanager;

import android.os.Bundle;

import loader.Loader;

public interface LoaderCallbacks {
    Loader onCreateLoader(int id, Bundle args);

    void onLoadFinished(Loader loader, Object data);

    void onLoaderReset();
}
