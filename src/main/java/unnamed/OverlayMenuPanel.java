package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The layout of a player's controls by the room they have (media3's PlayerControlViewLayoutManager,
 * package-private there): in minimal mode only the center controls show; in full mode the
 * overflow button shows when the bottom bar's buttons do not fit its width.
 */
public final class OverlayMenuPanel {
    public final View controlView;
    public final View centerControls;
    public final View bottomBar;
    public final View timeView;
    public final View overflowShowButton;
    public boolean isMinimalMode;

    public OverlayMenuPanel(View controlView, View centerControls, View bottomBar, View timeView, View overflowShowButton) {
        this.controlView = controlView;
        this.centerControls = centerControls;
        this.bottomBar = bottomBar;
        this.timeView = timeView;
        this.overflowShowButton = overflowShowButton;
    }

    /** A view's width with its side margins; 0 for no view. */
    public static int widthWithMargins(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            width += ((ViewGroup.MarginLayoutParams) params).leftMargin + ((ViewGroup.MarginLayoutParams) params).rightMargin;
        }
        return width;
    }

    /** Hides the bottom bar in minimal mode and shows it again otherwise. */
    public final void updateLayoutForSizeChange() {
        if (this.bottomBar != null) {
            this.bottomBar.setVisibility(this.isMinimalMode ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** Shows the overflow button only when the bottom bar's other children are wider than the bar. */
    public final void onLayoutWidthChanged() {
        if (!(this.bottomBar instanceof ViewGroup) || this.overflowShowButton == null) {
            return;
        }
        ViewGroup bar = (ViewGroup) this.bottomBar;
        int needed = 0;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child != this.overflowShowButton && child.getVisibility() != View.GONE) {
                needed += widthWithMargins(child);
            }
        }
        this.overflowShowButton.setVisibility(needed > bar.getWidth() ? View.VISIBLE : View.GONE);
    }
}
