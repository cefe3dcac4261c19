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

    /**
     * -1 in longVersion falls back to versionCode, e.g. (42, -1) yields 42.
     */
    public final long getVersion() {
        long version = this.longVersion;
        if (version == -1L) {
            return this.versionCode;
        }
        return version;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ItemVersion that) {
            // Compares the resolved version, so versionCode 42 with longVersion -1 equals
            // versionCode 0 with longVersion 42 when name and flag match.
            return (Objects.equal(this.name, that.name) && this.getVersion() == that.getVersion() && this.fullyRolledOut == that.fullyRolledOut);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long version = this.getVersion();
        boolean rolledOut = this.fullyRolledOut;
        String name = this.name;
        // Hashes the same three values equals compares, keeping the two consistent.
        var values = new Object[]{name, version, rolledOut};
        return Arrays.hashCode(values);
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper holder = Objects.toStringHelper(this);
        String name = this.name;
        holder.add("name", name);
        long version = this.getVersion();
        holder.add("version", version);
        boolean rolledOut = this.fullyRolledOut;
        holder.add("is_fully_rolled_out", rolledOut);
        return holder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Fields 1 to 4 are written in id order.
        SafeParcelWriter.writeString(dest, 1, this.name, false);
        int code = this.versionCode;
        // Field 2 carries the raw versionCode and field 3 the resolved getVersion().
        SafeParcelWriter.writeInt(dest, 2, code);
        long version = this.getVersion();
        SafeParcelWriter.writeLong(dest, 3, version);
        boolean rolledOut = this.fullyRolledOut;
        SafeParcelWriter.writeBoolean(dest, 4, rolledOut);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
