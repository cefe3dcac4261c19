package unnamed;

/**
 * A holder of bytes, with the kind of holder it stands for; serializable, as protobuf's byte
 * string is.
 */
public abstract class ByteContainerBase implements java.io.Serializable {
    public final int kind;

    public ByteContainerBase(int kind) {
        this.kind = kind;
    }
}
