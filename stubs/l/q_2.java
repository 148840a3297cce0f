// Stand-in for androidx.appcompat.widget.AppCompatCheckBox (shrunk name l.q_2): the framework CheckBox,
// a button that toggles its checked state when clicked.
package l;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class q_2 extends CheckBox {
    public q_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
