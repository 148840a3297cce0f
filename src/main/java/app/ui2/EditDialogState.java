/*
 * Holds the edit text, panel, view animator and context of one edit dialog in final fields. It
 * implements only the EventListener marker and has no behavior of its own.
 */
package app.ui2;

import android.content.Context;
import android.widget.EditText;
import android.widget.ViewAnimator;

import java.util.EventListener;

import panel.SamplerPanel;

public final class EditDialogState implements EventListener {
    public final ViewAnimator animator;
    public final Context context;
    public final EditText editText;
    public final SamplerPanel dialog;

    public EditDialogState(EditText editText, SamplerPanel samplerPanel, ViewAnimator viewAnimator, Context context) {
        this.editText = editText;
        this.dialog = samplerPanel;
        this.animator = viewAnimator;
        this.context = context;
    }
}
