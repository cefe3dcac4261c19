package unnamed;

import android.view.View;

/**
 * A view to take out of its parent later (ActionRunner kind 23).
 */
public final class DetachRequest {
    public final View view;

    public DetachRequest(View view) {
        this.view = view;
    }
}
