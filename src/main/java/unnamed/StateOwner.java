package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

/** An owner of view models whose saved-state handles are kept in one of them. */
public interface StateOwner extends ViewModelStoreOwner {
}
