package unnamed;

/**
 * The drawable ids the action bar's more menu reads under this name, read from R.
 */
public final class Drawables {
    public static final int ic_search = R.drawable.ic_search;
    public static final int ic_history = R.drawable.ic_history;
    public static final int ic_devices = R.drawable.ic_devices;
    public static final int ic_settings = R.drawable.ic_settings;
    public static final int ic_lock = R.drawable.ic_lock;
    public static final int ic_child = R.drawable.ic_child;
}
