package unnamed;

/**
 * Colour resource ids, read from R.
 */
public abstract class ColorIds {
    /** Theme colour attributes, as AppContextHolder.resolveColor reads them. */
    public static int tbColorDsBgChrome = R.attr.tbColorDsBgChrome;
    public static int tbColorDsLine = R.attr.tbColorDsLine;
}
