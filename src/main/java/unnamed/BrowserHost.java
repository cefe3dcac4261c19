/*
 * Keeps the SessionState passed in at construction in a public final field.
 */
package unnamed;

/** Hosts a browser session. */
public final class BrowserHost {
    public final SessionState sessionState;

    public BrowserHost(SessionState sessionState) {
        this.sessionState = sessionState;
    }
}
