package unnamed;

/** The TV screen as the bookmarks helper reaches it: its controller, and its notices. */
public final class MainScreenCallbacks {
    public final Object controller;

    public MainScreenCallbacks(ScreenController controller) {
        this.controller = controller;
    }

    public final void showMessage(int iconRes, String text) {
        ((ScreenController) this.controller).showMessage(iconRes, text);
    }
}
