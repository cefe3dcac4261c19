package unnamed;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

/** A component made again by its no-argument constructor once its owner's state is restored. */
public final class RestorableState implements SavedStateRegistry.AutoRecreated {
    public SavedStateRegistryOwner owner;

    public RestorableState() {
    }

    @Override
    public final void onRecreated(SavedStateRegistryOwner owner) {
        this.owner = owner;
    }
}
