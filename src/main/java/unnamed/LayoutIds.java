/*
 * Holds layout resource ids in static fields, each copying the R.layout entry of the same name.
 * The copies are made once, when the class is first initialized. The fields are not final, so they
 * are not compile-time constants, and code that reads them gets the value stored here at run time.
 */
package unnamed;

/**
 * Layout resource ids, read from R.
 */
public abstract class LayoutIds {
    /**
     * Each field has exactly the name of its R.layout entry, so a layout renamed in resources
     * needs its field renamed here too, or this class stops compiling.
     */
    public static int activity_main = R.layout.activity_main;
    public static int view_action_bar = R.layout.view_action_bar;
    public static int view_phone_bar = R.layout.view_phone_bar;
    public static int view_tab_menu = R.layout.view_tab_menu;
    public static int view_cursor_menu = R.layout.view_cursor_menu;
    public static int view_history_screen = R.layout.view_history_screen;
    /**
     * Row and header ids sit next to the screen id they share a prefix with, such as
     * view_history_row and view_history_header after view_history_screen.
     */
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
    public static int view_settings_screen = R.layout.view_settings_screen;
    /**
     * The settings ids cover a category, a group and seven row kinds, and each row kind has its
     * own layout id.
     */
    public static int view_settings_category = R.layout.view_settings_category;
    public static int view_settings_group = R.layout.view_settings_group;
    public static int view_settings_row_action = R.layout.view_settings_row_action;
    public static int view_settings_row_link = R.layout.view_settings_row_link;
    public static int view_settings_row_notice = R.layout.view_settings_row_notice;
    public static int view_settings_row_info = R.layout.view_settings_row_info;
    public static int view_settings_row_switch = R.layout.view_settings_row_switch;
    public static int view_settings_row_range = R.layout.view_settings_row_range;
    public static int view_settings_row_editable = R.layout.view_settings_row_editable;
    public static int view_phone_settings = R.layout.view_phone_settings;
    /**
     * The picture-in-picture activity has its own layout id, listed just before the ids of the
     * player and the page videos.
     */
    public static int activity_picture_in_picture = R.layout.activity_picture_in_picture;
    public static int view_page_video_hint = R.layout.view_page_video_hint;
    public static int view_player_panel = R.layout.view_player_panel;
    public static int view_player_panel_row = R.layout.view_player_panel_row;
    public static int view_player_screen = R.layout.view_player_screen;
    public static int view_video_osd = R.layout.view_video_osd;
    public static int view_page_videos_panel = R.layout.view_page_videos_panel;
    public static int view_page_video_row = R.layout.view_page_video_row;
    /**
     * Ids with the view_phone_ prefix appear in several places in the list, next to related
     * screens. Field order has no effect on any value.
     */
    public static int view_phone_menu_sheet = R.layout.view_phone_menu_sheet;
    public static int view_phone_site_sheet = R.layout.view_phone_site_sheet;
    public static int view_phone_actions_sheet = R.layout.view_phone_actions_sheet;
    public static int view_phone_actions_row = R.layout.view_phone_actions_row;
    public static int view_site_panel = R.layout.view_site_panel;
    public static int view_site_settings = R.layout.view_site_settings;
    public static int view_phone_history = R.layout.view_phone_history;
    public static int view_phone_tab_switcher = R.layout.view_phone_tab_switcher;
    public static int view_phone_tab_card = R.layout.view_phone_tab_card;
    public static int view_downloads_screen = R.layout.view_downloads_screen;
    public static int view_download_row = R.layout.view_download_row;
    public static int view_phone_downloads = R.layout.view_phone_downloads;
    public static int view_phone_snackbar = R.layout.view_phone_snackbar;
    public static int view_phone_download_chip = R.layout.view_phone_download_chip;
    public static int view_phone_bookmarks = R.layout.view_phone_bookmarks;
}
