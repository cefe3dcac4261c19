package unnamed;

/** Maps a value to its next one. */
public interface ValueMapper {
    Object apply(Object value);
}
