package update;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

/**
 * A waiting dialog of the firmware update. shown is true from creation to dismissal; results that
 * arrive meanwhile are handed on through postAction, after the dialog's own pending work.
 */
public class UpdateDialog extends DialogFragment {
    public boolean shown;
    public ProgressDialog dialog;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The dialog's message; 0 shows none.
     */
    public int messageId() {
        return 0;
    }

    public ProgressDialog createDialog() {
        ProgressDialog progressDialog = new ProgressDialog(f());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (messageId() != 0) {
            progressDialog.setMessage(j().getString(messageId()));
        }
        return progressDialog;
    }

    @Override
    public final Dialog R(Bundle savedInstanceState) {
        this.shown = true;
        T(false);
        this.dialog = createDialog();
        return this.dialog;
    }

    public final void postAction(Runnable action) {
        this.handler.post(action);
    }

    /**
     * Closes the dialog if it is up.
     */
    public final void close() {
        if (this.shown) {
            Q(true, false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        this.shown = false;
        this.dialog = null;
    }
}
