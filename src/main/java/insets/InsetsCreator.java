/*
 * Rebuilds a button's ButtonSavedState from a Parcel. The kind is stored, but every method here
 * builds that same type.
 */
package insets;

import android.os.Parcel;
import android.os.Parcelable;

import button.ButtonSavedState;

/**
 * Parcelable creator picked by kind: 10 rebuilds a material button's saved state.
 */
public final class InsetsCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public InsetsCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new ButtonSavedState(parcel, loader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // With no loader given, null is passed on to the saved state's constructor.
        return new ButtonSavedState(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        // The platform uses this when it reads arrays of these saved states.
        return new ButtonSavedState[size];
    }
}
