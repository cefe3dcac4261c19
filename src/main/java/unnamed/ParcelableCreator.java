/*
 * Parcelable.Creator whose kind byte picks the class that is rebuilt from a parcel, and the
 * matching array type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator chosen by kind: kind 3 makes BackStackState, 11 TabHostSavedState.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final byte kind;

    public ParcelableCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (this.kind) {
            case 11:
                return new TabHostSavedState(in);
            // Any kind other than 11 ends here, not only 3.
            default:
                return new BackStackState(in);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // The same split as in createFromParcel, so arrays match the objects that are created.
        switch (this.kind) {
            case 11:
                return new TabHostSavedState[size];
            default:
                return new BackStackState[size];
        }
    }
}
