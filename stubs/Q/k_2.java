// Stand-in for androidx.gridlayout.widget.GridLayout.LayoutParams (shrunk name Q.k_2): a child's row spec a
// and column spec b, which the stand-in GridLayout hands to the framework GridLayout at each measure.
package Q;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridLayout;

public class k_2 extends GridLayout.LayoutParams {
    /** rowSpec. */
    public GridLayout.Spec a;
    /** columnSpec. */
    public GridLayout.Spec b;
    /** The specs last handed to the framework GridLayout. */
    public GridLayout.Spec appliedRow;
    public GridLayout.Spec appliedColumn;

    public k_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = rowSpec;
        b = columnSpec;
    }

    public k_2(ViewGroup.LayoutParams source) {
        super(source);
        a = rowSpec;
        b = columnSpec;
    }
}
