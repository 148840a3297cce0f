// Stand-in for MaterialShapeDrawable's drawable state (shrunk name F1.f_2): the colours d of the edge that
// the drawable strokes j pixels wide.
package F1;

import android.content.res.ColorStateList;

public final class f_2 {
    public ColorStateList d;
    public float j;
}
