package actions;

import android.view.View;

import com.raldavia.WeDJ.gui.performance.layout.PerformanceLayout;

/**
 * The header expander of a tablet performance layout (kind 12): each click opens or closes its
 * category grid.
 */
public final class ViewClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        PerformanceLayout layout = (PerformanceLayout) target;
        layout.setExpanded(!layout.expandButton.isSelected());
    }
}
