// Stand-in for the holder of a fragment's animation end: fragment b, callback c, cancel signal d.
package androidx.fragment.app;

public class l_2 {
    public Fragment b;
    public Callback c;
    public Object d;

    /** Told when the animation of the fragment has ended. */
    public interface Callback {
        void r(Fragment fragment, Object signal);
    }
}
