// Stand-in for ContextCompat (obfuscated y.c_2): a(..) gets a colour of the theme.
package y;

import android.content.Context;

public class c_2 {
    public static int a(Context context, int resId) {
        return context.getColor(resId);
    }
}
