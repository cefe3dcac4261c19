package unnamed;

/**
 * Plural resource ids, read from R.
 */
public abstract class Plurals {
    public static int tab_count = R.plurals.tab_count;
    public static int selected_count = R.plurals.selected_count;
}
