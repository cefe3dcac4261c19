/*
 * Immutable name and version record, written to a Parcel in the safe-parcel format and read back
 * through a SafeParcelCreator. It holds both an int and a long version, and getVersion uses the
 * long one unless it is -1. equals, hashCode, toString and parcel field 3 all use that resolved
 * value, so items with different stored numbers but the same resolved version are equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class ItemVersion extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ItemVersion> CREATOR = new SafeParcelCreator((byte) 6);
    public final String name;
    public final int versionCode;
    public final long longVersion;
    public final boolean fullyRolledOut;

    public ItemVersion(int versionCode, long longVersion, String name, boolean fullyRolledOut) {
        this.name = name;
        this.versionCode = versionCode;
        this.longVersion = longVersion;
        this.fullyRolledOut = fullyRolledOut;
    }

    public final long getVersion() {
        long version = this.longVersion;
        // -1 marks an unset long version: versionCode 42 with longVersion -1 gives 42, while
        // longVersion 7 gives 7 whatever versionCode holds.
        if (version == -1L) {
            return this.versionCode;
        }
        return version;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ItemVersion that) {
            // versionCode itself is not compared, matching hashCode, which also uses only the
            // resolved version.
            return (Objects.equal(this.name, that.name) && this.getVersion() == that.getVersion() && this.fullyRolledOut == that.fullyRolledOut);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, this.getVersion(), this.fullyRolledOut});
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("name", this.name);
        helper.add("version", this.getVersion());
        helper.add("is_fully_rolled_out", this.fullyRolledOut);
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Begin and finish must pair so the header records the written object's length.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.name, false);
        SafeParcelWriter.writeInt(dest, 2, this.versionCode);
        // Field 2 carries the raw versionCode and field 3 the resolved version, which is -1 only
        // when both stored numbers are -1.
        SafeParcelWriter.writeLong(dest, 3, this.getVersion());
        SafeParcelWriter.writeBoolean(dest, 4, this.fullyRolledOut);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
