/*
 * Adds a checked flag to the state saved by b_2, written as an int after the parent's data and
 * read back in that same order.
 */
package button;

import L.b_2;
import insets.InsetsCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class ButtonSavedState extends b_2 {
    public static final Parcelable.Creator<ButtonSavedState> CREATOR = new InsetsCreator(10);
    public boolean checked;

    public ButtonSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        if (loader == null) {
            ButtonSavedState.class.getClassLoader();
        }
        // Any value other than 1 reads as unchecked.
        checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(checked ? 1 : 0);
    }

    public ButtonSavedState(Parcelable superState) {
        super(superState);
    }
}
