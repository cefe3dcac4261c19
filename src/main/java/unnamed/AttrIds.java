package unnamed;

/**
 * Theme attribute ids, read from R.
 */
public abstract class AttrIds {
    public static int tbColorDsSurface = R.attr.tbColorDsSurface;
    public static int tbColorDsLine = R.attr.tbColorDsLine;
    public static int tbColorDsBgChrome = R.attr.tbColorDsBgChrome;
    public static int tbColorDsInk = R.attr.tbColorDsInk;
    public static int tbColorDsInkFaint = R.attr.tbColorDsInkFaint;
    public static int tbColorDsSelected = R.attr.tbColorDsSelected;
    public static int tbColorDsOnToast = R.attr.tbColorDsOnToast;
    public static int tbColorDsFocus = R.attr.tbColorDsFocus;
    public static int tbColorDsBgPage = R.attr.tbColorDsBgPage;
}
