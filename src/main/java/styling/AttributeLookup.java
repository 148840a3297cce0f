package styling;

import android.content.Context;
import android.util.TypedValue;

public abstract class AttributeLookup {

    /**
     * The theme's value for attr, or null when the theme does not set it.
     */
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }
}
