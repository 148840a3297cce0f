// Stand-in for androidx BackStackRecord under its obfuscated name a_2: the same transaction, made
// from a FragmentManager.
package androidx.fragment.app;

public class a_2 extends BackStackRecord {
    public a_2(FragmentManager manager) {
        super(manager);
    }
}
