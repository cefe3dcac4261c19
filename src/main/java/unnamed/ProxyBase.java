package unnamed;

/** A proxy that hands its work to a delegate. */
public abstract class ProxyBase {
    public final Delegate delegate;

    public ProxyBase(Delegate delegate) {
        this.delegate = delegate;
    }
}
