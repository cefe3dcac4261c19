package unnamed;

/**
 * Made once when a counter class loads, with the kind of counter it stands for.
 */
public final class CounterInitializer {
    public final byte kind;

    public CounterInitializer(byte kind) {
        this.kind = kind;
    }
}
