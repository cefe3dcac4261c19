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
    public static int ds_section_bg = R.drawable.ds_section_bg;
    public static int ds_settings_divider = R.drawable.ds_settings_divider;
    public static int ds_toast_bg = R.drawable.ds_toast_bg;
    public static int ic_play = R.drawable.ic_play;
    public static int ds_video_scrim = R.drawable.ds_video_scrim;
    public static int ic_pause = R.drawable.ic_pause;
    public static int ic_fast_forward = R.drawable.ic_fast_forward;
    public static int ic_fast_rewind = R.drawable.ic_fast_rewind;
    public static int ic_quality = R.drawable.ic_quality;
    public static int ic_audio_track = R.drawable.ic_audio_track;
    public static int ic_subtitles = R.drawable.ic_subtitles;
    public static int ic_speed = R.drawable.ic_speed;
    public static int ic_repeat = R.drawable.ic_repeat;
    public static int ic_picture_in_picture = R.drawable.ic_picture_in_picture;
    public static int ic_globe = R.drawable.ic_globe;
    public static int ic_open_in_new = R.drawable.ic_open_in_new;
    public static int ic_downloads = R.drawable.ic_downloads;
    public static int ic_link = R.drawable.ic_link;
    public static int ic_star = R.drawable.ic_star;
    public static int ic_check = R.drawable.ic_check;
    public static int ic_error = R.drawable.ic_error;
    public static int ic_play_circle = R.drawable.ic_play_circle;
    public static int ic_history = R.drawable.ic_history;
    public static int ic_devices = R.drawable.ic_devices;
    public static int ic_settings = R.drawable.ic_settings;
    public static int ic_lock = R.drawable.ic_lock;
    public static int ic_child = R.drawable.ic_child;
}
