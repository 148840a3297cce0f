// Stand-in for Material's SnackbarManager.Callback (shrunk name G1.f_2): how the manager shows or dismisses
// one snackbar.
package G1;

public interface f_2 {
    void show();

    void dismiss(int event);
}
