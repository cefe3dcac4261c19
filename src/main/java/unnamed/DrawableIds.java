package unnamed;

/**
 * Drawable resource ids, read from R.
 */
public abstract class DrawableIds {
    public static int ds_phone_bar_bg = R.drawable.ds_phone_bar_bg;
    public static int ds_tab_bg = R.drawable.ds_tab_bg;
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
}
