package unnamed;

/**
 * Drawable resource ids, read from R.
 */
public abstract class DrawableIds {
    public static int ds_phone_bar_bg = R.drawable.ds_phone_bar_bg;
    public static int ds_tab_bg = R.drawable.ds_tab_bg;
    public static int ds_section_bg = R.drawable.ds_section_bg;
    public static int ds_settings_divider = R.drawable.ds_settings_divider;
}
