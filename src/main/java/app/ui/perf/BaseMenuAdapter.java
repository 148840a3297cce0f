/*
 * Shows a list of strings as TextView rows, and treats any string that starts with "_" as a
 * disabled header row. The constructor resolves colours, sizes and row layout params once, so
 * getView only applies them to each new or recycled row. isEnabled is the single test for the "_"
 * marker, and it drives both the ListView's clickability and the styling branch in getView.
 */
package app.ui.perf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.t0_2;
import compat.ColorHelper;
import res.ThemeRefs;

import java.util.ArrayList;
import java.util.Arrays;

public class BaseMenuAdapter extends ArrayAdapter {

    public final int layoutRes;
    public final LayoutInflater inflater;
    public final AbsListView.LayoutParams itemParams;
    public final int enabledTextColor;
    public final int enabledTextSize;
    public final int disabledTextColor;
    public final int disabledTextSize;
    public final ColorStateList checkedTextColors;

    public BaseMenuAdapter(Context context, int layoutRes, String[] args) {
        // Copying into an ArrayList gives the adapter a resizable backing list, so add or remove
        // on it works instead of throwing as it would on the fixed-size Arrays.asList view.
        super(context, layoutRes, new ArrayList(Arrays.asList(args)));
        this.layoutRes = layoutRes;

        this.inflater = LayoutInflater.from(context);
        // Width -1 is MATCH_PARENT; the height comes from t0_2.s(context, 50) and is the same for
        // every row.
        this.itemParams = new AbsListView.LayoutParams(-1, t0_2.s(context, 50));

        this.enabledTextColor = ColorHelper.getColor(context, android.R.color.white);
        this.enabledTextSize = t0_2.s(context, 18);
        this.disabledTextColor = ColorHelper.getColor(context, 2131099887);
        this.disabledTextSize = t0_2.s(context, 14);
        Object lock = ThemeRefs.lock;
        this.checkedTextColors = context.getResources().getColorStateList(2131099861, context.getTheme());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // attachToRoot is false because the ListView attaches returned rows itself.
            view = inflater.inflate(layoutRes, parent, false);
        }
        String obj = (String) getItem(position);
        boolean enabled = isEnabled(position);

        // The layout's root view must be a TextView, or this cast throws.
        TextView tv = (TextView) view;
        if (enabled) {
            tv.setTextColor(enabledTextColor);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the stored sizes are applied as raw pixels.
            tv.setTextSize(0, enabledTextSize);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setText(obj);
            tv.setEnabled(true);
        } else {
            // disabled items are section headers marked by a leading "_"
            tv.setTextColor(disabledTextColor);
            tv.setTextSize(0, disabledTextSize);
            tv.setGravity(Gravity.BOTTOM);
            // substring(1) drops the marker, so "_Effects" is shown as "Effects".
            tv.setText(obj.substring(1));
            tv.setEnabled(false);
        }
        if (tv instanceof CheckedTextView) {
            // For this one layout, a state-based colour list replaces the flat colour set above.
            // Checked-text rows from any other layout get a check mark drawable instead.
            if (layoutRes == 2131493067) {
                tv.setTextColor(checkedTextColors);
            } else {
                ((CheckedTextView) tv).setCheckMarkDrawable(2131231172);
            }
        }
        // Reapplied on every call, so a recycled row keeps the fixed row height.
        view.setLayoutParams(this.itemParams);
        return view;
    }

    @Override
    public final boolean isEnabled(int position) {
        // An empty string has no "_" prefix, so it counts as enabled.
        return !((String)this.getItem(position)).startsWith("_");
    }
}
