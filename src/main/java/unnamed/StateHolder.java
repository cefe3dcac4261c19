package unnamed;

/** The last value published, for whoever reads it later. */
public final class StateHolder {
    public volatile Object value;

    public final void publish(Object value) {
        this.value = value;
    }
}
