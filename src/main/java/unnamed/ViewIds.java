package unnamed;

/**
 * View ids, read from R.
 */
public abstract class ViewIds {
    public static int flWebViewContainer = R.id.flWebViewContainer;
    public static int rlRoot = R.id.rlRoot;
    public static int tvTitle = R.id.tvTitle;
}
