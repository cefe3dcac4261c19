package unnamed;

/**
 * A factory shared by the instances of one class, with the kind of instances it stands for.
 */
public final class InstanceFactory {
    public final byte kind;

    public InstanceFactory(byte kind) {
        this.kind = kind;
    }
}
