package androidx.fragment.app;

import android.content.DialogInterface;

import app.library.TrackAnalysisTask;

/**
 * Cancel listener of the app's dialogs, chosen by kind. Kind 1: cancelling the analysis progress
 * dialog cancels the analysis task.
 */
public final class c_2 implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            case 1:
                ((TrackAnalysisTask) this.target).cancel(true);
                return;
            default:
                return;
        }
    }
}
