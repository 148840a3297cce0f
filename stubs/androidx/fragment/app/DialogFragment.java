// Stand-in for androidx.fragment.app.DialogFragment, which all app dialog fragments extend. The fragment's
// view goes into the android.app.Dialog made by R(..); the dialog shows while the fragment is started and
// goes with its view.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    /** Shows as a dialog. */
    public boolean B = true;
    /** The listener the dialog reports its dismissal to. */
    public DialogInterface.OnDismissListener X = this;
    /** Style (1 no title, 2 no frame, 3 no input) and theme. */
    public int Y;
    public int Z;
    /** The dialog. */
    public Dialog e0;

    private boolean cancelable = true;
    private boolean dismissed;
    private boolean viewDestroyed;

    public DialogFragment() {
    }

    /** setCancelable. */
    public void T(boolean cancelable) {
        this.cancelable = cancelable;
        if (e0 != null) {
            e0.setCancelable(cancelable);
        }
    }

    /** show: adds this fragment to the manager under the tag. */
    public void U(FragmentManager manager, String tag) {
        dismissed = false;
        BackStackRecord record = new BackStackRecord(manager);
        record.e(0, this, tag, 1);
        record.d(false);
    }

    public void show(FragmentManager manager, String tag) {
        U(manager, tag);
    }

    /** dismissInternal. */
    public void Q(boolean allowStateLoss, boolean fromOnDismiss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (e0 != null) {
            e0.setOnDismissListener(null);
            e0.dismiss();
            if (!fromOnDismiss) {
                X.onDismiss(e0);
            }
        }
        viewDestroyed = true;
        if (s != null) {
            BackStackRecord record = new BackStackRecord(s);
            record.l(this);
            record.d(allowStateLoss);
        }
    }

    /** onCreateDialog. */
    public Dialog R(Bundle savedInstanceState) {
        return new Dialog(f(), Z);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!viewDestroyed) {
            Q(true, true);
        }
    }

    @Override
    void createView() {
        if (!B) {
            super.createView();
            return;
        }
        viewDestroyed = false;
        e0 = R(c);
        if (Y >= 1 && Y <= 3) {
            e0.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (Y == 3) {
            e0.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        G = s(LayoutInflater.from(e0.getContext()), null);
        if (G != null) {
            restoreViewState();
            e0.setContentView(G);
        }
        e0.setCancelable(cancelable);
        e0.setOnDismissListener(X);
    }

    @Override
    void started() {
        if (e0 != null) {
            viewDestroyed = false;
            e0.show();
        }
    }

    @Override
    void stopped() {
        if (e0 != null) {
            e0.hide();
        }
    }

    /** onDestroyView: the dialog goes with the view. */
    @Override
    public void u() {
        super.u();
        if (e0 != null) {
            viewDestroyed = true;
            e0.setOnDismissListener(null);
            e0.dismiss();
            if (!dismissed) {
                X.onDismiss(e0);
            }
            e0 = null;
        }
    }
}
