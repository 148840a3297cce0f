package insets;

import android.view.View;

/**
 * Hands a view's window insets to a listener and asks for them at once.
 */
public final class InsetsHelper {

    public static void apply(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
        view.requestApplyInsets();
    }
}
