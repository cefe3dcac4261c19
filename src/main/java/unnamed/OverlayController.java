package unnamed;

import android.view.ViewGroup;

/**
 * Keeps the page out of focus while a full-screen overlay shows over it.
 */
public final class OverlayController {
    public final ScreenHolder holder;

    public OverlayController(ScreenHolder holder) {
        this.holder = holder;
    }

    public final void setActive(boolean active) {
        this.holder.contentView.setDescendantFocusability(
                active ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }
}
