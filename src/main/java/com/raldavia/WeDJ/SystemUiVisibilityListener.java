package com.raldavia.WeDJ;

import android.view.View;

/**
 * Hides the system bars again whenever they come back (fullscreen flag 4 cleared), so the app
 * stays immersive.
 */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final View decorView;

    public SystemUiVisibilityListener(View decorView) {
        this.decorView = decorView;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & 4) == 0) {
            this.decorView.setSystemUiVisibility(5894);
        }
    }
}
