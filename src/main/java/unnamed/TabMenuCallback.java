package unnamed;

/**
 * What the tab menu's rows do to the tab it was opened for.
 */
public interface TabMenuCallback {
    void onCloseTab(WebTab tab);

    void onCloseOtherTabs(WebTab tab);

    void onNewTabToTheRight(WebTab tab);

    /** offset is -1 for left, 1 for right. */
    void onMoveTab(WebTab tab, int offset);
}
