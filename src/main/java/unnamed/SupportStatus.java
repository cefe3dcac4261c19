/*
 * Parcelable value that pairs a SupportType, parsed from a string in the constructor, with an
 * optional detail string. A null status fails checkNotNull, and an unknown status raises
 * IllegalArgumentException wrapping the UnsupportedTypeException. Equality and the hash code use
 * both fields. writeToParcel writes the type's string value as field 2 and the detail as field 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Objects;

public final class SupportStatus extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SupportStatus> CREATOR = new SafeParcelCreator((byte) 8);
    public final SupportType status;
    public final String detail;

    static {
        // Because these are built at class load, a failure to parse either string shows up as an
        // initialization error.
        new SupportStatus("supported", null);
        new SupportStatus("not-supported", null);
    }

    public SupportStatus(String status, String detail) {
        Preconditions.checkNotNull(status);
        try {
            this.status = SupportType.fromString(status);
            this.detail = detail;
        } catch (UnsupportedTypeException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SupportStatus)) {
            return false;
        }
        SupportStatus other = (SupportStatus) obj;
        if (!Objects.equals(this.status, other.status) || !Objects.equals(this.detail, other.detail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.status, this.detail});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, this.status.value, false);
        // With false as the last argument, a null detail writes nothing for field 3.
        SafeParcelWriter.writeString(dest, 3, this.detail, false);
        SafeParcelWriter.finishObjectHeader(dest, headerPosition);
    }
}
