package unnamed;

/**
 * The dimen ids the action bar reads under this name, as DimenIds gives them.
 */
public final class Dimens {
    public static final int ds_site_panel_gap = DimenIds.ds_site_panel_gap;
    public static final int ds_size_more_menu_width = DimenIds.ds_size_more_menu_width;
}
