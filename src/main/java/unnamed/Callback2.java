package unnamed;

/** Takes events. */
public interface Callback2 {
    void accept(Event event);
}
