package unnamed;

/**
 * Drawable resource ids, read from R.
 */
public abstract class DrawableIds {
    public static int ic_new_tab = R.drawable.ic_new_tab;
    public static int ic_copy = R.drawable.ic_copy;
    public static int ic_select = R.drawable.ic_select;
    public static int ic_delete = R.drawable.ic_delete;
    public static int ic_back = R.drawable.ic_back;
    public static int ic_close = R.drawable.ic_close;
    public static int ic_search = R.drawable.ic_search;
    public static int ic_clear = R.drawable.ic_clear;
}
