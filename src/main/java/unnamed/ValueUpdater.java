package unnamed;

/** A value changed by mapping, whose listener hears each new value on the holder's thread. */
public final class ValueUpdater {
    public final HandlerWrapper holder;
    public final ValueListener listener;
    public Object value;

    public ValueUpdater(HandlerWrapper holder, ValueListener listener, Object value) {
        this.holder = holder;
        this.listener = listener;
        this.value = value;
    }
}
