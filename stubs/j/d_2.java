// Stand-in for appcompat's ContextThemeWrapper (obfuscated j.d_2): a Context with the given theme.
package j;

import android.content.Context;

public class d_2 extends android.view.ContextThemeWrapper {
    public d_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
