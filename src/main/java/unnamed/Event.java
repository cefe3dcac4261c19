package unnamed;

/** Something that happened, of a type, with its value. */
public final class Event {
    public final int type;
    public final Object value;

    public Event(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
