package unnamed;

/**
 * Drawable resource ids, read from R.
 */
public abstract class DrawableIds {
    public static int ds_phone_bar_bg = R.drawable.ds_phone_bar_bg;
    public static int ds_tab_bg = R.drawable.ds_tab_bg;
    public static int ic_new_tab = R.drawable.ic_new_tab;
    public static int ic_copy = R.drawable.ic_copy;
    public static int ic_select = R.drawable.ic_select;
    public static int ic_delete = R.drawable.ic_delete;
    public static int ic_back = R.drawable.ic_back;
    public static int ic_close = R.drawable.ic_close;
    public static int ic_search = R.drawable.ic_search;
    public static int ic_clear = R.drawable.ic_clear;
    public static int ic_favorites = R.drawable.ic_favorites;
    public static int ic_edit = R.drawable.ic_edit;
    public static int ic_folder = R.drawable.ic_folder;
    public static int ic_move_to_folder = R.drawable.ic_move_to_folder;
    public static int ic_import = R.drawable.ic_import;
    public static int ic_export = R.drawable.ic_export;
    public static int ic_menu = R.drawable.ic_menu;
    public static int ds_menu_bg = R.drawable.ds_menu_bg;
    public static int ic_downloads = R.drawable.ic_downloads;
    public static int ic_error = R.drawable.ic_error;
    public static int ic_check = R.drawable.ic_check;
    public static int ds_toast_bg = R.drawable.ds_toast_bg;
}
