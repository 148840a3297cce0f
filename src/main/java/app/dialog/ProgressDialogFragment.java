/*
 * Progress indicator with two modes, chosen by the "message" key in g. With a message, R returns a
 * spinner ProgressDialog and s adds no view. Without one, R falls back to the base dialog and s
 * supplies a large ProgressBar as its content.
 */
package app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class ProgressDialogFragment extends androidx.fragment.app.DialogFragment
{
    @Override
    public final Dialog R(Bundle savedInstanceState)
    {
        Bundle bundle = g;
        String message = bundle.getString("message");
        // No message means the plain base dialog, whose content comes from s.
        if (message == null) { return super.R(savedInstanceState); }

        ProgressDialog progressDialog = new ProgressDialog(f());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);

        return progressDialog;
    }

    @Override
    public final void r(Bundle savedInstanceState)
    {
        super.r(savedInstanceState);

        M();
        T(false);
        Y = 2;
        Z = android.R.style.Theme_Panel;
    }

    @Override
    public final View s(LayoutInflater inflater, ViewGroup container)
    {
        Bundle bundle = g;
        String message = bundle.getString("message");
        // Returning null here keeps the ProgressDialog's own layout when a message is set.
        if (message != null) { return null; }

        ContextWrapper contextWrapper = new ContextWrapper(f().getApplicationContext());
        ProgressBar progressBar = new ProgressBar(contextWrapper, null, android.R.attr.progressBarStyleLarge);

        return progressBar;

    }

    @Override
    public final void u()
    {
        // As in BaseListenerDialog.u(), a showing dialog e0 has its dismiss message cleared when B
        // is set.
        if (B)
        {
            Dialog dialog = this.e0;
            if (dialog != null && dialog.isShowing())
            {
                dialog.setDismissMessage(null);
            }
        }
        super.u();
    }
}
