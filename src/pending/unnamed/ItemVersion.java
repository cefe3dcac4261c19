package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ItemVersion extends r0 {
    public static final Parcelable.Creator<ItemVersion> CREATOR = new n23((byte) 6);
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
            return (h33.k(this.name, that.name) && this.getVersion() == that.getVersion() && this.fullyRolledOut == that.fullyRolledOut);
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
        qi0 holder = new qi0(this);
        String name = this.name;
        holder.I(name, "name");
        long version = this.getVersion();
        holder.I(version, "version");
        boolean rolledOut = this.fullyRolledOut;
        holder.I(rolledOut, "is_fully_rolled_out");
        return holder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = h33.j0(dest, 20293);
        // Fields 1 to 4 are written in id order.
        h33.Z(dest, 1, this.name);
        int code = this.versionCode;
        h33.h0(dest, 2, 4);
        // Field 2 carries the raw versionCode and field 3 the resolved getVersion().
        dest.writeInt(code);
        long version = this.getVersion();
        h33.h0(dest, 3, 8);
        dest.writeLong(version);
        boolean rolledOut = this.fullyRolledOut;
        h33.h0(dest, 4, 4);
        dest.writeInt(rolledOut ? 1 : 0);
        h33.l0(dest, start);
    }
}
