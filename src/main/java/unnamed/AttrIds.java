package unnamed;

/**
 * Theme attribute ids, read from R.
 */
public abstract class AttrIds {
    public static int tbColorDsInk = R.attr.tbColorDsInk;
    public static int tbColorDsInkFaint = R.attr.tbColorDsInkFaint;
    public static int tbColorDsSelected = R.attr.tbColorDsSelected;
    public static int tbColorDsOnToast = R.attr.tbColorDsOnToast;
    public static int tbColorDsFocus = R.attr.tbColorDsFocus;
    public static int tbColorDsLine = R.attr.tbColorDsLine;
}
