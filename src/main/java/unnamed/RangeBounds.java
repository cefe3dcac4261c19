package unnamed;

/**
 * The bounds a TimedRange is offset from.
 */
public interface RangeBounds {
}
