package unnamed;

/**
 * Layout resource ids, read from R.
 */
public abstract class LayoutIds {
    public static int activity_main = R.layout.activity_main;
    public static int view_action_bar = R.layout.view_action_bar;
    public static int view_phone_bar = R.layout.view_phone_bar;
    public static int view_tab_menu = R.layout.view_tab_menu;
    public static int activity_picture_in_picture = R.layout.activity_picture_in_picture;
    public static int view_page_video_hint = R.layout.view_page_video_hint;
    public static int view_player_panel = R.layout.view_player_panel;
    public static int view_player_panel_row = R.layout.view_player_panel_row;
    public static int view_player_screen = R.layout.view_player_screen;
    public static int view_video_osd = R.layout.view_video_osd;
    public static int view_page_videos_panel = R.layout.view_page_videos_panel;
    public static int view_page_video_row = R.layout.view_page_video_row;
}
