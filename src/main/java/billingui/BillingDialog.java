package billingui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.UnlockEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Offers the full version. Its unlock button posts UnlockEvent; showing stays true while the
 * dialog is up, so the activity does not stack a second one.
 */
public final class BillingDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public boolean showing;

    @Override
    public final Dialog R(Bundle savedInstanceState) {
        this.showing = true;
        return new AlertDialog.Builder(f())
                .setMessage(j().getString(R.string.billing_message))
                .setPositiveButton(j().getString(R.string.billing_unlock), this)
                .setNegativeButton(j().getString(android.R.string.cancel), null)
                .create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new UnlockEvent());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        this.showing = false;
    }
}
