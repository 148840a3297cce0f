package ui;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps the content clear of a display cutout: the view is padded by the cutout insets.
 */
public final class InsetsApplier implements View.OnApplyWindowInsetsListener {

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        final Insets cutout = insets.getInsets(WindowInsets.Type.displayCutout());
        view.setPadding(cutout.left, cutout.top, cutout.right, cutout.bottom);
        return insets;
    }
}
