// Stand-in for androidx.gridlayout.widget.GridLayout.Alignment (shrunk name Q.b_2): wraps the framework
// GridLayout alignment it stands for.
package Q;

import android.widget.GridLayout;

public final class b_2 {
    public final GridLayout.Alignment alignment;

    public b_2(GridLayout.Alignment alignment) {
        this.alignment = alignment;
    }
}
