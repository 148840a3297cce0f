/*
 * Resolves a colour resource through the context, so the context's current theme applies.
 */
package compat;

import android.content.Context;

public abstract class ColorHelper {

    public static int getColor(Context context, int resId) {
        return context.getColor(resId);
    }
}
