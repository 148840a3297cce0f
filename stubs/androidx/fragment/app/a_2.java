// Stand-in for androidx BackStackRecord under its obfuscated name a_2: the same transaction, made
// from the manager's obfuscated name x_2.
package androidx.fragment.app;

public class a_2 extends BackStackRecord {
    public a_2(x_2 manager) {
        super(manager);
    }
}
