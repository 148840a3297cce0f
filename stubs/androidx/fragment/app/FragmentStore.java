// Stand-in for androidx FragmentStore (unnamed in the app, reached as FragmentManager.c): d maps each
// active fragment's id to its C_2, B(id) finds an active fragment, H() lists the added ones.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentStore {
    public final HashMap<String, C_2> d = new HashMap<>();
    final ArrayList<Fragment> added = new ArrayList<>();

    public Fragment B(String who) {
        C_2 entry = d.get(who);
        return entry == null ? null : entry.b;
    }

    public List<Fragment> H() {
        return new ArrayList<>(added);
    }
}
