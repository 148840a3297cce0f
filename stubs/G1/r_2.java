// Stand-in for Material's SnackbarManager.SnackbarRecord (shrunk name G1.r_2): a snackbar's callback (held
// weakly, a) and its duration in ms (b; -2 stays until dismissed).
package G1;

import java.lang.ref.WeakReference;

public final class r_2 {
    public final WeakReference<f_2> a;
    public int b;

    public r_2(int duration, f_2 callback) {
        a = new WeakReference<>(callback);
        b = duration;
    }
}
