// Stand-in for com.google.android.material.snackbar.SnackbarContentLayout: the row inside a snackbar, with
// its message (the first plain TextView child) and its action (the first Button child).
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarContentLayout extends LinearLayout {
    private TextView messageView;
    private Button actionView;

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Picks the children by type, not by the library's snackbar_text and snackbar_action ids.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Button) {
                actionView = actionView == null ? (Button) child : actionView;
            } else if (child instanceof TextView) {
                messageView = messageView == null ? (TextView) child : messageView;
            }
        }
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getActionView() {
        return actionView;
    }
}
