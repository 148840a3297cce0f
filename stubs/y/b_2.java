// Stand-in for AppCompatResources/ContextCompat (obfuscated y.b_2): b(..) gets a drawable of the theme.
package y;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class b_2 {
    public static Drawable b(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
