// Stand-in for androidx FragmentStateManager: the store's entry for fragment b; b() saves its state.
package androidx.fragment.app;

import android.os.Bundle;

public class C_2 {
    public final Fragment b;

    C_2(Fragment fragment) {
        b = fragment;
    }

    public Bundle b() {
        return b.saveState();
    }
}
