package fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's full-window dialogs (tutorial video, questionnaire). They are written with the
 * readable DialogFragment names; this class maps those onto the fragment stand-in's.
 */
public class BaseDialogFragment extends DialogFragment {
    /**
     * The dialog window style, copied to the fragment's style before the dialog is made.
     */
    public int style;
    public Dialog dialog;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.R(savedInstanceState);
    }

    /**
     * Runs once the dialog exists, so subclasses can size its window.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onDestroyView() {
        super.u();
    }

    @Override
    public final Dialog R(Bundle savedInstanceState) {
        this.Y = this.style;
        this.dialog = onCreateDialog(savedInstanceState);
        onActivityCreated(savedInstanceState);
        return this.dialog;
    }

    @Override
    public final View s(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container);
    }

    @Override
    public final void u() {
        onDestroyView();
    }

    public final FragmentActivity getActivity() {
        return f();
    }

    public final Context getContext() {
        return h();
    }

    public final Resources getResources() {
        return j();
    }

    public final void setCancelable(boolean cancelable) {
        T(cancelable);
    }

    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        Q(allowStateLoss, fromOnDismiss);
    }
}
