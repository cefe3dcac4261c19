package unnamed;

/**
 * Layout resource ids, read from R.
 */
public abstract class LayoutIds {
    public static int activity_main = R.layout.activity_main;
    public static int view_action_bar = R.layout.view_action_bar;
    public static int view_phone_bar = R.layout.view_phone_bar;
    public static int view_tab_menu = R.layout.view_tab_menu;
    public static int view_history_screen = R.layout.view_history_screen;
    public static int view_history_row = R.layout.view_history_row;
    public static int view_history_header = R.layout.view_history_header;
    public static int view_popup_menu = R.layout.view_popup_menu;
    public static int view_popup_menu_row = R.layout.view_popup_menu_row;
    public static int view_popup_menu_separator = R.layout.view_popup_menu_separator;
    public static int view_bookmarks_panel = R.layout.view_bookmarks_panel;
    public static int view_bookmark_row = R.layout.view_bookmark_row;
    public static int view_phone_find_bar = R.layout.view_phone_find_bar;
    public static int view_tv_find_bar = R.layout.view_tv_find_bar;
    public static int view_tv_send_screen = R.layout.view_tv_send_screen;
    public static int view_downloads_screen = R.layout.view_downloads_screen;
    public static int view_download_row = R.layout.view_download_row;
    public static int view_phone_downloads = R.layout.view_phone_downloads;
    public static int view_phone_snackbar = R.layout.view_phone_snackbar;
}
