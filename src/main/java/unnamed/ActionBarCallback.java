package unnamed;

/**
 * What the TV action bar asks of the screen.
 */
public interface ActionBarCallback {
    /** The address field was submitted with text: an address or search words. */
    void onUrlEntered(String text);
}
