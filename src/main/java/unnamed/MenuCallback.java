package unnamed;

/**
 * What the rows of the phone main menu ask of the screen.
 */
public interface MenuCallback {
    void onSettings();

    void onForward();

    void onNewTab();

    void onIncognito();

    /** Bookmarks the page, or removes its bookmark. */
    void onBookmark();

    void onFindInPage();

    void onHistory();

    void onBookmarks();

    void onDownloads();
}
