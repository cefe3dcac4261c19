package unnamed;

/**
 * Theme attribute ids, read from R.
 */
public abstract class AttrIds {
    public static int tbColorDsSurface = R.attr.tbColorDsSurface;
    public static int tbColorDsLine = R.attr.tbColorDsLine;
    public static int tbColorDsBgChrome = R.attr.tbColorDsBgChrome;
}
