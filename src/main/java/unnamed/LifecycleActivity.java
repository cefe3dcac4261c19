package unnamed;

import androidx.lifecycle.LifecycleOwner;

/**
 * An activity whose lifecycle scopes the work of its views.
 */
public interface LifecycleActivity extends LifecycleOwner {
}
