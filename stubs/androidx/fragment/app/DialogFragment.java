// Stand-in for androidx.fragment.app.DialogFragment: the app's readable name of e_2, which holds the
// members. All app dialog fragments extend this class, so they are e_2 values as well.
package androidx.fragment.app;

public class DialogFragment extends e_2 {
    public DialogFragment() {
    }
}
