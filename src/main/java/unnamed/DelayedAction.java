package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * A yes or no answer that completes with no (ActionRunner kind 18) when none came in time, unless
 * cancelled first.
 */
public final class DelayedAction {
    public final CompletableFuture<Boolean> result = new CompletableFuture<>();
    public boolean cancelled;

    public final void complete(boolean value) {
        this.result.complete(value);
    }
}
