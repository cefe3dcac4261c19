/*
 * Adds nothing to MessageBuilder; it only forwards impl to super.
 */
package unnamed;

public final class WrapperSubclass extends MessageBuilder {
    public WrapperSubclass(MessageImpl impl) {
        super(impl);
    }
}
