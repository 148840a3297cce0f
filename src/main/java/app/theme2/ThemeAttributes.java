/*
 * Resolves three theme attributes and the display density once, into final fields. The flag is
 * true only when its attribute resolves to a boolean with nonzero data. The other two fields take
 * the raw data, or 0 when the attribute does not resolve.
 */
package app.theme2;

import android.content.Context;
import android.util.TypedValue;

import styling.AttributeLookup;

public final class ThemeAttributes {
    public final boolean enabled;
    public final int primaryValue;
    public final int secondaryValue;
    public final float density;

    public ThemeAttributes(Context context) {
        TypedValue tv = AttributeLookup.resolve(context, 2130968893); // boolean attribute
        this.enabled = (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN && tv.data != 0);

        tv = AttributeLookup.resolve(context, 2130968892);
        this.primaryValue = (tv != null) ? tv.data : 0;

        tv = AttributeLookup.resolve(context, 2130968784);
        this.secondaryValue = (tv != null) ? tv.data : 0;

        this.density = context.getResources().getDisplayMetrics().density;
    }
}
