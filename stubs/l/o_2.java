// Stand-in for androidx.appcompat.widget.AppCompatButton (shrunk name l.o_2): the framework Button.
package l;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class o_2 extends Button {
    public o_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
