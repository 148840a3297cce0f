// Stand-in for androidx.appcompat.view.ContextThemeWrapper: a Context with the given theme (the framework's).
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
