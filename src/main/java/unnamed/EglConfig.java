package unnamed;

/** An EGL configuration request, as its builder's flags gave it. */
public final class EglConfig {
    public final boolean alpha;
    public final boolean window;
    public final boolean recordable;

    public EglConfig(EglConfigBuilder builder) {
        this.alpha = builder.formatSupported;
        this.window = builder.offloadEnabled;
        this.recordable = builder.offloadSecondary;
    }
}
