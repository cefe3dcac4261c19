package unnamed;

import java.util.Arrays;

public final class PrivFrame extends MetadataFrame {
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
                // Requires the exact class, so subclasses never compare equal.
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
        // Seeded with 527 and owner; the data array is hashed by content to match equals.
        int hash = HashCodes.combine(527, 31, owner);
        return Arrays.hashCode(data) + hash;
    }

    @Override
    public final String toString() {
        // Only id and owner are printed; the data bytes are omitted.
        return new StringBuilder(id).append(": owner=").append(owner).toString();
    }
}
