package unnamed;

/** A change to a tab: opened, closed or selected. */
public final class TabEvent {
    public static final int OPENED = 0;
    public static final int CLOSED = 1;
    public static final int SELECTED = 2;
    public final int type;
    public final WebTab tab;

    public TabEvent(int type, WebTab tab) {
        this.type = type;
        this.tab = tab;
    }
}
