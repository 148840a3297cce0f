// Stand-in for Material's BaseTransientBottomBar.BaseCallback (shrunk name G1.h_2); subclasses declare what
// they do when a snackbar goes.
package G1;

public abstract class h_2 {
}
