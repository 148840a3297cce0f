package gesture;

import android.content.Context;
import android.view.GestureDetector;

/**
 * The gesture detector of a VerticalSeekBar: a plain GestureDetector over the bar's listener.
 */
public class TapGestureDetector extends GestureDetector {
    public TapGestureDetector(Context context, GestureDetector.OnGestureListener listener) {
        super(context, listener);
    }
}
