package unnamed;

/**
 * An engine whose callback ActionRunner kind 4 tells, later on the main thread, to show its tab
 * again.
 */
public final class CallbackOwner {
    public final WebEngine source;

    public CallbackOwner(WebEngine source) {
        this.source = source;
    }
}
