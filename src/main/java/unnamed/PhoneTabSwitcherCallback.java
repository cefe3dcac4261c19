package unnamed;

/**
 * What the phone tab switcher asks of the screen.
 */
public interface PhoneTabSwitcherCallback {
    /** Opens the home page in a new last tab. */
    void onNewTab();
}
