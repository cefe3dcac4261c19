package unnamed;

/**
 * A holder of bytes, with the kind of holder it stands for.
 */
public abstract class ByteContainerBase {
    public final int kind;

    public ByteContainerBase(int kind) {
        this.kind = kind;
    }
}
