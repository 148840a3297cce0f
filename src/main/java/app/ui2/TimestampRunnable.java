/*
 * Fills an edit dialog with a default name made of a string resource plus the current time, tags
 * its button with the flag, and then runs the next step.
 */
package app.ui2;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.Calendar;

import panel.SamplerPanel;

public final class TimestampRunnable implements Runnable {
    public final Context context;
    public final SamplerPanel dialog;
    public final boolean flag;
    public final Runnable next;

    public TimestampRunnable(SamplerPanel samplerPanel, Context context, boolean flag, Runnable runnable) {
        this.dialog = samplerPanel;
        this.context = context;
        this.flag = flag;
        this.next = runnable;
    }

    @Override
    public final void run() {
        // The dialog's layout must match: child 1 is a ViewGroup whose child 0 is the EditText and
        // whose child 1 holds the Button as its own child 0.
        ViewGroup viewGroup = (ViewGroup) this.dialog.getChildAt(1);
        ((EditText) viewGroup.getChildAt(0)).setText(this.context.getResources().getString(2131755240) + DateFormat.format(" yyyy-MM-dd kk:mm:ss", Calendar.getInstance()).toString());
        ((Button) ((ViewGroup) viewGroup.getChildAt(1)).getChildAt(0)).setTag(Boolean.valueOf(this.flag));
        // This runs last, so the next step sees the filled text and the tagged button.
        this.next.run();
    }
}
