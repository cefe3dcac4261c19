package unnamed;

import android.view.View;

/** The player screen's views: its buttons, error layout, spinner, on-screen display, side menu and player. */
public final class PlayerViews {
    public View back;
    public View otherApp;
    public View errorLayout;
    public View buffering;
    public View errorText;
    public View osd;
    public View panel;
    public View player;
    public View startScrim;
}
