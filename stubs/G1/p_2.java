// Stand-in for Material's Snackbar (shrunk name G1.p_2): the snackbar view c (holding the content) goes to
// the bottom of the parent when the SnackbarManager (z0.h_2) shows it, and leaves it when dismissed.
package G1;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.raldavia.WeDJ.R;

import java.util.ArrayList;

public class p_2 {
    /** The theme attributes of the snackbar's button and text styles. */
    public static final int[] r = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    /** The snackbar view; child 0 is the content. */
    public final ViewGroup c;
    /** Duration: -2 until dismissed, -1 short, 0 long, else ms. */
    public int e;
    /** Whether the snackbar has an action. */
    public boolean q;
    public final AccessibilityManager p;
    /** How the manager shows and dismisses this snackbar. */
    public final f_2 m;
    private final ViewGroup parent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The callbacks told when the snackbar goes. */
    private final ArrayList<h_2> callbacks = new ArrayList<>();

    public p_2(Context context, ViewGroup parent, View content, SnackbarContentLayout contentCallback) {
        this.parent = parent;
        c = new FrameLayout(context);
        c.setBackgroundColor(Color.rgb(0x32, 0x32, 0x32));
        c.addView(content);
        p = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        m = new f_2() {
            @Override
            public void show() {
                handler.post(p_2.this::showView);
            }

            @Override
            public void dismiss(int event) {
                handler.post(() -> hideView(event));
            }
        };
    }

    private void showView() {
        if (c.getParent() == null) {
            parent.addView(c, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        z0.h_2.h().shown(m);
    }

    private void hideView(int event) {
        parent.removeView(c);
        z0.h_2.h().dismissed(m);
        for (h_2 callback : new ArrayList<>(callbacks)) {
            callback.onDismissed(this, event);
        }
    }

    /** addCallback: the callback is told each time the snackbar goes. */
    public p_2 addCallback(h_2 callback) {
        callbacks.add(callback);
        return this;
    }

    /** dispatchDismiss: event 1 action, 2 timeout, 3 by code, 4 replaced by the next. */
    public void a(int event) {
        z0.h_2.h().dismiss(m, event);
    }

    /** isShownOrQueued. */
    public boolean b() {
        return z0.h_2.h().shownOrQueued(m);
    }
}
