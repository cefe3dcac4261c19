package unnamed;

/**
 * Drawable resource ids, read from R.
 */
public abstract class DrawableIds {
}
