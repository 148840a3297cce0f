/*
 * Renders menu rows in one of two styles, chosen by the inflated view's type. A PerfMenuButton
 * becomes a segmented button whose background depends on where it sits in the list. Any other
 * TextView is treated as a CheckedTextView with a check mark, and position 7 gets a close mark
 * instead. Each row's height is the parent height divided by a row count, minus a padding that the
 * constructor derives from DjState.
 */
package app.ui.perf;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.performance.view.PerfMenuButton;

public final class PerfMenuAdapter extends ArrayAdapter {
    public final LayoutInflater inflater;
    public final int itemLayout;
    public final int selectedIndex;
    public int rowHeightPadding;
    public final int checkedTextSize;
    public final int disabledTextSize;

    public PerfMenuAdapter(Context ctx, String[] items, int itemLayout, int selectedIndex) {
        super(ctx, itemLayout, items);
        this.inflater = LayoutInflater.from(ctx);
        this.itemLayout = itemLayout;
        this.selectedIndex = selectedIndex;
        // The value returned for 5 becomes the base padding that the next line scales down.
        int basePad = t0_2.t(ctx, 5, 1);
        this.rowHeightPadding = basePad;
        // This overwrites the previous assignment. With basePad 9, the padding is 6 when the tempo
        // flag is set (9*2/3) and 4 otherwise (9/2, integer division).
        this.rowHeightPadding = DjState.isTempoZero() ? basePad * 2 / 3 : basePad / 2;
        this.checkedTextSize = t0_2.u(ctx, 18, 18, true);
        this.disabledTextSize = t0_2.u(ctx, 12, 12, false);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            // With a null parent, the root's layout_ attributes are ignored.
            view = inflater.inflate(itemLayout, null);
            // The text view is cached as the row's tag, so recycled rows skip findViewById. The
            // layout must contain an android.R.id.text1 TextView.
            view.setTag(view.findViewById(android.R.id.text1));
        }
        TextView tv = (TextView) view.getTag();
        tv.setTextColor(Color.WHITE);
        String label = (String) getItem(position);
        tv.setText(label);

        // Button rows keep this default of 2.
        int rowCount = 2;

        if (tv instanceof PerfMenuButton) {
            ((PerfMenuButton) tv).setChecked(position == selectedIndex);
            // background drawable depends on the button's place in the row
            int bgRes;
            int count = getCount();
            // With 6 items: position 0 gets the first-segment background, 3 the middle, 5 the
            // last, and 1, 2 and 4 the default. With 2 items, count/2 equals count-1, so position
            // 1 takes the middle branch and never the last.
            if (position == 0) {
                bgRes = 2131231177;
            } else if (position == count / 2) {
                bgRes = 2131231176;
            } else if (position == count - 1) {
                bgRes = 2131231178;
            } else {
                bgRes = 2131231175;
            }
            tv.setTextSize(0, checkedTextSize);
            tv.setBackgroundResource(bgRes);
        } else {
            // Selects 2 or 4 rows per parent height for checked-text rows.
            if (DjState.isDisplayOne()) {
                rowCount = 2;
            } else {
                rowCount = 4;
            }
            CheckedTextView ctv = (CheckedTextView) tv;
            // Position 7 gets a close mark and a lighter background, and its checked state is
            // never set here.
            if (position == 7) {
                ctv.setCheckMarkDrawable(R.drawable.ic_close_mark);
                tv.setBackgroundColor(Color.argb(159, 60, 60, 64));
            } else {
                ctv.setCheckMarkDrawable(2131231172);
                ctv.setChecked(position == selectedIndex);
                tv.setBackgroundColor(Color.argb(159, 41, 41, 45));
            }
            tv.setTextSize(0, disabledTextSize);
        }
        // Example: a parent 400 px high with 4 rows and padding 4 gives rows 96 px high.
        int totalHeight = parent.getHeight() / rowCount;
        tv.setHeight(totalHeight - rowHeightPadding);
        return view;
    }
}
