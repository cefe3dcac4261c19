package unnamed;

/** Hears a new value of a page's media state. */
public interface StateCallback {
    void invoke(Object value);
}
