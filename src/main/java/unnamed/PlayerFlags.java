package unnamed;

import java.util.ArrayList;

/**
 * The screen's flags for the built-in player: active while it takes the current site's videos,
 * pendingUpdate while a change waits to be told, playbackResumed once the page's own video played
 * on after the player closed. notifyChanged tells the observers.
 */
public final class PlayerFlags {
    public boolean active;
    public boolean pendingUpdate;
    public boolean playbackResumed;
    public final ArrayList<ValueObserver> observers = new ArrayList<>();

    public final void notifyChanged() {
        for (ValueObserver observer : new ArrayList<>(this.observers)) {
            observer.onChanged(this);
        }
    }
}
