package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;

/** The saved-state handles of an owner's view models, by key (androidx keeps its holder private). */
public final class StateHandles extends ViewModel {
    public final LinkedHashMap<String, SavedStateHandle> handles = new LinkedHashMap<>();
}
