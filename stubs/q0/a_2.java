// Stand-in for Material's MaterialColors (shrunk name q0.a_2): colours read from a view's theme.
package q0;

import android.util.TypedValue;
import android.view.View;

public final class a_2 {
    private a_2() {
    }

    /** getColor: the colour the view's theme gives the attribute; fails when the theme lacks it. */
    public static int l(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(view.getClass().getCanonicalName()
                    + " requires a value for the attribute 0x" + Integer.toHexString(attr) + " in its theme");
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }
}
