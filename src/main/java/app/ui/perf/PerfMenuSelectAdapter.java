/*
 * Builds on BaseMenuAdapter by wrapping each checked-text row in a CheckableContainer together
 * with an info icon. The container's checked state is mirrored to the text through
 * CheckedChangeListener, and tapping the icon runs InfoClickListener. The public fields are set
 * from outside the constructor; until then the params are null and the padding is 0. The icon is
 * hidden below hideFromPosition and at the positions held in the static selectedPositions.
 */
package app.ui.perf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui2.EditDialogState;
import widget.CheckableContainer;

public final class PerfMenuSelectAdapter extends BaseMenuAdapter {
    /**
     * The array is static, so all instances share these two slots; -1 matches no row.
     */
    public static final int[] selectedPositions = {-1, -1};
    public EditDialogState popupViews;
    public RelativeLayout.LayoutParams contentParams;
    public RelativeLayout.LayoutParams infoParams;
    public int infoPadding;
    public int hideFromPosition;

    public PerfMenuSelectAdapter(Context context, int layoutRes, String[] items) {
        super(context, layoutRes, items);
    }

    public final void setSelectedPosition(int index, int selectedPosition) {
        selectedPositions[index] = selectedPosition;
        // Invalidating the data set forces the rows to rebind, so icon visibility reflects the new
        // positions.
        notifyDataSetInvalidated();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CheckableContainer container;
        CheckedTextView checkedTextView;
        ImageView imageView;
        if (convertView == null) {
            checkedTextView = (CheckedTextView) super.getView(position, convertView, parent);
            imageView = new ImageView(this.getContext());
            imageView.setImageResource(android.R.drawable.ic_menu_info_details);
            imageView.setPadding(0, 0, infoPadding, 0);
            imageView.setClickable(true);
            container = new CheckableContainer(this.getContext());
            container.setOnCheckedChangeListener(new CheckedChangeListener(checkedTextView));
            // 0x60000 is FOCUS_BLOCK_DESCENDANTS, so the container takes row focus instead of its
            // children.
            container.setDescendantFocusability(0x60000);
            container.setLayoutParams(checkedTextView.getLayoutParams());
            container.addView(checkedTextView, contentParams);
            container.addView(imageView, infoParams);
        } else {
            container = (CheckableContainer) convertView;
            // The existing text child is passed back to the superclass to be restyled, not
            // reinflated. The superclass sets AbsListView params on it, so the next line restores
            // the container's params.
            checkedTextView = (CheckedTextView) super.getView(position, container.getChildAt(0), parent);
            checkedTextView.setLayoutParams(contentParams);
            imageView = (ImageView) container.getChildAt(1);
        }
        // A new listener is created on every bind, so it always carries this row's current
        // position.
        imageView.setOnClickListener(new InfoClickListener(this, checkedTextView, position));
        int visibility;
        // Example: with hideFromPosition 3, rows 0–2 never show the icon.
        if (hideFromPosition > position
                || selectedPositions[0] == position
                || selectedPositions[1] == position) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        imageView.setVisibility(visibility);
        return container;
    }
}
