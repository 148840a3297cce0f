// Stand-in for androidx.fragment.app.FragmentActivity: an Activity that runs its FragmentManager and
// its loaders through its own lifecycle.
package androidx.fragment.app;

import android.os.Bundle;

import loader.LoaderManager;

public class FragmentActivity extends androidx.activity.d_2 {
    private final FragmentManager fragments = new FragmentManager(this, null);
    private final LoaderManager loaders = new LoaderManager();

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    public LoaderManager getSupportLoaderManager() {
        return loaders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.dispatch(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(2);
        fragments.dispatch(3);
        loaders.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // As androidx does: transactions still pending run before the fragments resume.
        fragments.w(true);
        fragments.dispatch(4);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(3);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        fragments.save();
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        fragments.dispatch(2);
        loaders.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(-1);
        fragments.v = true;
        fragments.n = null;
        loaders.destroy();
        super.onDestroy();
    }

    /** A back press first pops the fragment back stack. */
    @Override
    public void onBackPressed() {
        if (fragments.backEnabled && fragments.N()) {
            return;
        }
        super.onBackPressed();
    }
}
