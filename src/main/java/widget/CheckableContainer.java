package widget;

import android.content.Context;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * A list row that a ListView can check: it keeps the checked state and hands each change to its
 * listener.
 */
public final class CheckableContainer extends RelativeLayout implements Checkable {
    public boolean checked;
    public OnCheckedChangeListener listener;

    public CheckableContainer(Context context) {
        super(context);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
