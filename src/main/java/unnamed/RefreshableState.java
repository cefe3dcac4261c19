package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Holds the state a library part shares with its callbacks; with a source set, update (ActionRunner
 * kind 2) reads the state from it again.
 */
public final class RefreshableState {
    public Object state;
    public Function0 source;

    public RefreshableState(Object state) {
        this.state = state;
    }

    public final void update() {
        if (this.source != null) {
            this.state = this.source.invoke();
        }
    }
}
