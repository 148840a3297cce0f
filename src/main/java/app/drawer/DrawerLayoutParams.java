package app.drawer;

import android.widget.FrameLayout;

/**
 * Layout parameters of a drawer child; closing is set while it peeks.
 */
public final class DrawerLayoutParams extends FrameLayout.LayoutParams {
    public boolean closing;

    public DrawerLayoutParams(int width, int height) {
        super(width, height);
    }
}
