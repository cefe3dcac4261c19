package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/** androidx's recreator provider: saves the names of the classes to make again after a restore. */
public final class Recreator implements SavedStateRegistry.SavedStateProvider {
    public final Object registry;
    public final LinkedHashSet<String> classNames = new LinkedHashSet<>();

    public Recreator(Object registry) {
        this.registry = registry;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("classes_to_restore", new ArrayList<>(this.classNames));
        return bundle;
    }
}
