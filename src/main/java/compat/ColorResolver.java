/*
 * Loads a drawable resource through the context, so the context's theme styles it.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class ColorResolver {

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
