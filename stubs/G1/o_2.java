// Stand-in for Material's snackbar action click (shrunk name G1.o_2): runs the action's listener, then
// dismisses the snackbar as by its action (event 1). kind is the only kind the app uses, 0.
package G1;

import android.view.View;

public final class o_2 implements View.OnClickListener {
    private final p_2 snackbar;
    private final View.OnClickListener listener;

    public o_2(p_2 snackbar, View.OnClickListener listener, int kind) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        snackbar.a(1);
    }
}
