// Stand-in for androidx AbsSavedState (obfuscated L.b_2): a view's saved state over its parent's.
package L;

import android.os.Parcel;
import android.os.Parcelable;

public class b_2 extends android.view.AbsSavedState {
    public b_2(Parcelable superState) {
        super(superState);
    }

    public b_2(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
