// Stand-in for androidx Fragment.SavedState: the saved Bundle b of a fragment, as a Parcelable.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class h_2 implements Parcelable {
    public final Bundle b;

    public h_2(Bundle state) {
        b = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(b);
    }

    /**
     * Reads with this class's loader; androidx's SavedState applies the caller's loader instead.
     */
    public static final Parcelable.Creator<h_2> CREATOR = new Parcelable.Creator<h_2>() {
        @Override
        public h_2 createFromParcel(Parcel in) {
            return new h_2(in.readBundle(h_2.class.getClassLoader()));
        }

        @Override
        public h_2[] newArray(int size) {
            return new h_2[size];
        }
    };
}
