package unnamed;

/**
 * Colour resource ids, read from R.
 */
public abstract class ColorIds {
}
