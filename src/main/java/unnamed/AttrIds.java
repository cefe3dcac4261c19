package unnamed;

/**
 * Theme attribute ids, read from R.
 */
public abstract class AttrIds {
}
