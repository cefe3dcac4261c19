/*
 * Media metadata entry that holds an application control code and URL, and can print itself and
 * write itself to a Parcel.
 */
package unnamed;

import android.os.Parcel;

import androidx.media3.common.Metadata;

public final class AitApplication implements Metadata.Entry {
    public final int controlCode;
    public final String url;

    public AitApplication(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Ait(controlCode=").append(this.controlCode).append(",url=").append(this.url).append(")").toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The url is written before controlCode, so anything reading this parcel back must read
        // the string first and then the int.
        dest.writeString(this.url);
        dest.writeInt(this.controlCode);
    }
}
