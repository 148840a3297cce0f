// Stand-in for androidx.fragment.app.Fragment under its obfuscated name i_2: the same class as
// Fragment. All app fragments extend i_2, so every fragment the framework holds is an i_2.
package androidx.fragment.app;

public class i_2 extends Fragment {
    public i_2() {
    }
}
