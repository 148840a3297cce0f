package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title text of a toolbar; the video dialog restyles it with setTextAppearance.
 */
public class ToolbarTitleView extends TextView {
    public ToolbarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
