/*
 * Saved view state that carries one string, the current tab, through a Parcel. writeToParcel
 * writes it after the superclass state, and the Parcel constructor reads it back in the same
 * order, so the two orders must stay matched.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class TabHostSavedState extends View.BaseSavedState {

    /**
     * Instances are created by ParcelableCreator with selector 11.
     */
    public static final Parcelable.Creator<TabHostSavedState> CREATOR = new ParcelableCreator((byte) 11);
    public String curTab;

    @Override
    public final String toString() {
        StringBuilder stringbuilder = new StringBuilder("FragmentTabHost.SavedState{");
        stringbuilder.append(Integer.toHexString(System.identityHashCode(this)));
        stringbuilder.append(" curTab=");
        stringbuilder.append(curTab);
        stringbuilder.append("}");
        return stringbuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(curTab);
    }

    public TabHostSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public TabHostSavedState(Parcel parcel) {
        super(parcel);
        this.curTab = parcel.readString();
    }
}
