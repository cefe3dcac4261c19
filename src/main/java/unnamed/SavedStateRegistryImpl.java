package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.LinkedHashMap;

/**
 * The state androidx's saved-state registry keeps to itself: its owner, the providers by key, the
 * state restored and not yet consumed, and whether state may still be saved (not after ON_STOP).
 */
public final class SavedStateRegistryImpl {
    public final SavedStateRegistryOwner owner;
    public final Object lock = new Object();
    public final LinkedHashMap<String, SavedStateRegistry.SavedStateProvider> providers = new LinkedHashMap<>();
    public Bundle restoredState;
    public boolean restored;
    public boolean attached;
    public boolean isAllowingSavingState = true;

    public SavedStateRegistryImpl(SavedStateRegistryOwner owner) {
        this.owner = owner;
    }

    /** Follows the owner's lifecycle: saving is allowed from ON_START and not after ON_STOP. */
    public final void performAttach() {
        if (this.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        this.owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                this.isAllowingSavingState = true;
            } else if (event == Lifecycle.Event.ON_STOP) {
                this.isAllowingSavingState = false;
            }
        });
        this.attached = true;
    }
}
