package unnamed;

/**
 * A state of the bookmarks panel: its title, and whether back steps out of it.
 */
public class BaseMenuItem {
    public final Object title;
    public final boolean canGoBack;

    public BaseMenuItem(String title, boolean canGoBack) {
        this.title = title;
        this.canGoBack = canGoBack;
    }
}
