package unnamed;

/** A web engine whose page view has the TV cursor. */
public interface VirtualCursorController {
    CursorDrawer getCursorDrawerDelegate();

    /** Shows the cursor, or turns it off so that the D-pad moves through the page's links. */
    void setVirtualCursorMode(boolean enabled);
}
