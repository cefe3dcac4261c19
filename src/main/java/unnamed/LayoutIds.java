package unnamed;

/**
 * Layout resource ids, read from R.
 */
public abstract class LayoutIds {
    public static int activity_main = R.layout.activity_main;
}
