// Stand-in for androidx FragmentManager under its obfuscated name x_2: the same class as
// FragmentManager. Every manager is made as an x_2, so values of either name convert to the other use.
package androidx.fragment.app;

public class x_2 extends FragmentManager {
    x_2(Object host, Fragment parent) {
        super(host, parent);
    }
}
