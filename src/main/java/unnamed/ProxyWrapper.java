/*
 * Concrete ProxyBase that adds nothing of its own and passes its delegate straight to the base
 * constructor.
 */
package unnamed;

public final class ProxyWrapper extends ProxyBase {
    public ProxyWrapper(Delegate delegate) {
        super(delegate);
    }
}
