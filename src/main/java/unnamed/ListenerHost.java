package unnamed;

import androidx.lifecycle.LifecycleRegistry;

/** Something with a lifecycle that listeners follow. */
public interface ListenerHost {
    LifecycleRegistry getRegistry();
}
