// Stand-in for Material's BaseTransientBottomBar.BaseCallback (shrunk name G1.h_2); subclasses say what
// they do when a snackbar goes (p_2.addCallback attaches one).
package G1;

public abstract class h_2 {
    /** The snackbar (a p_2) has gone: event 1 action, 2 timeout, 3 by code, 4 replaced by the next. */
    public void onDismissed(Object transientBottomBar, int from) {}
}
