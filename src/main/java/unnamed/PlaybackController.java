package unnamed;

/**
 * Where the current video plays: siteVisible while the site's own player shows it in the built-in
 * player's stead; observers hear of a change.
 */
public final class PlaybackController {
    public boolean siteVisible;
    public ValueObserver observer;

    public final void setSiteVisible(boolean visible) {
        if (this.siteVisible != visible) {
            this.siteVisible = visible;
            if (this.observer != null) {
                this.observer.onChanged(visible);
            }
        }
    }
}
