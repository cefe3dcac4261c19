package unnamed;

/** Where a request reads its current value. */
public interface ValueSource {
    Object current();
}
