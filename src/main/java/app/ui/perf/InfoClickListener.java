/*
 * Handles clicks on a row's info icon. If the owning adapter has edit-dialog state, it puts the
 * row's current text into both the edit field and the dialog title, then slides the animator to
 * child index 2.
 */
package app.ui.perf;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ViewAnimator;

import app.ui2.EditDialogState;

public final class InfoClickListener implements View.OnClickListener {
    public final CheckedTextView checkedView;
    public final PerfMenuSelectAdapter owner;
    public final int position;

    public InfoClickListener(PerfMenuSelectAdapter owner, CheckedTextView checkedView, int position) {
        this.owner = owner;
        this.checkedView = checkedView;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        EditDialogState popupViewsStore = owner.popupViews;
        // While the adapter has no dialog state, clicks do nothing.
        if (popupViewsStore != null) {
            String text = checkedView.getText().toString();
            EditText etTitle = popupViewsStore.editText;
            etTitle.setText(text);
            // The tag keeps the row position with the field, so the edited text can be tied back
            // to its row.
            etTitle.setTag(position);
            popupViewsStore.dialog.setTitle(text);
            ViewAnimator va = popupViewsStore.animator;
            va.setInAnimation(popupViewsStore.context, 2130772021);
            va.setOutAnimation(popupViewsStore.context, 2130772022);
            va.setDisplayedChild(2);
        }
    }
}
