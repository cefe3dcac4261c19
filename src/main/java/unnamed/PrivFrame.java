/*
 * Represents an ID3 PRIV frame made of an owner string and private bytes, with value equality over
 * both, and writes both fields to a parcel.
 */
package unnamed;

import android.os.Parcel;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Arrays;

public final class PrivFrame extends Id3Frame {
    public final String owner;
    public final byte[] data;

    public PrivFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class cls = o.getClass();
                // Requires the exact class, so objects of other classes never compare equal.
                if (PrivFrame.class == cls) {
                    PrivFrame frame = (PrivFrame) o;
                    if (owner.equals(frame.owner) && Arrays.equals(this.data, frame.data)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 × (17 × 31 + owner hash) + array hash, where a null owner contributes 0.
        int hash = 31 * (527 + (owner != null ? owner.hashCode() : 0));
        return Arrays.hashCode(data) + hash;
    }

    @Override
    public final String toString() {
        // Shows the frame id and owner only, not the data bytes.
        return new StringBuilder(id).append(": owner=").append(owner).toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The owner is written before the data, so a reader must read them in that order.
        dest.writeString(owner);
        dest.writeByteArray(data);
    }
}
