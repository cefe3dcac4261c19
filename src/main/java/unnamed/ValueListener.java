package unnamed;

/** Told each value a request reads. */
public interface ValueListener {
    void invoke(Object value);
}
