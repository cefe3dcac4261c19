/*
 * Reacts to a view's layout changes for one of several panel kinds, chosen by the type byte, with
 * each case casting the target to its own class. Most cases compare the new bounds with the old
 * ones and act only when the relevant size changed, either directly or by posting a task that runs
 * after the current layout pass. Case 3 also keeps the overlay panel's minimal-mode flag in step
 * with the space available.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class TypedLayoutChangeListener implements View.OnLayoutChangeListener {
    public final byte type;
    /**
     * Its class depends on type; a mismatched pair fails with ClassCastException on the first
     * layout change.
     */
    public final Object target;

    public TypedLayoutChangeListener(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int centerHeightWithMargins;
        int bottomBarHeight;
        boolean sizeChanged = false;
        Object target = this.target;
        switch (type) {
            case 0:
                ResizablePanel resizablePanel = (ResizablePanel) target;
                // Only a width change triggers a relayout; height-only changes are ignored.
                if (right - left != oldRight - oldLeft) {
                    resizablePanel.content.relayout(false);
                    return;
                }
                return;
            case 1:
                TabSwitcherHolder tabSwitcherHolder = (TabSwitcherHolder) target;
                // Runs on every layout call, even when the bounds did not change.
                TabSwitcherHolder.fitThumbnail(tabSwitcherHolder.thumbnail);
                return;
            case 2:
                PlayerSettingsWindow playerSettings = (PlayerSettingsWindow) target;
                int margin = playerSettings.settingsWindowMargin;
                PopupWindow settingsWindow = playerSettings.settingsWindow;
                int width = right - left;
                // Acts on a change in either dimension, and only while the popup is showing.
                if (width != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    if (settingsWindow.isShowing()) {
                        playerSettings.updateSettingsWindowSize();
                        // Recomputes the popup size, then offsets it from the anchor's left and
                        // bottom edges; -1 keeps the new width and height. Example: a view 1920
                        // wide, a popup 400 by 300 and a margin of 16 give x 1504 and y -316.
                        settingsWindow.update(view, playerSettings.view.getWidth() - settingsWindow.getWidth() - margin, (-settingsWindow.getHeight()) - margin, -1, -1);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                OverlayMenuPanel overlayMenuPanel = (OverlayMenuPanel) target;
                View controlView = overlayMenuPanel.controlView;
                // Space inside the control view's padding; compared below against what the panel content
                // needs.
                int availableWidth = (controlView.getWidth() - controlView.getPaddingLeft()) - controlView.getPaddingRight();
                int availableHeight = (controlView.getHeight() - controlView.getPaddingBottom()) - controlView.getPaddingTop();
                View centerControls = overlayMenuPanel.centerControls;
                // Padding is removed, so only the center controls' content and margins count.
                int centerWidth = OverlayMenuPanel.widthWithMargins(centerControls);
                if (centerControls != null) {
                    centerWidth -= centerControls.getPaddingRight() + centerControls.getPaddingLeft();
                }
                // Height of the center controls plus their vertical margins, or 0 when absent.
                if (centerControls != null) {
                    centerHeightWithMargins = centerControls.getHeight();
                    ViewGroup.LayoutParams layoutParams = centerControls.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams centerMargins = (ViewGroup.MarginLayoutParams) layoutParams;
                        centerHeightWithMargins += centerMargins.topMargin + centerMargins.bottomMargin;
                    }
                } else {
                    centerHeightWithMargins = 0;
                }
                int centerHeight = centerHeightWithMargins;
                if (centerControls != null) {
                    // Example: a height of 100, margins of 10 in total and padding of 20 in total
                    // give 90.
                    centerHeight -= centerControls.getPaddingBottom() + centerControls.getPaddingTop();
                }
                // Minimum bar width is the time view and the overflow button side by side.
                int totalTitleBarWidth = OverlayMenuPanel.widthWithMargins(overlayMenuPanel.timeView) + OverlayMenuPanel.widthWithMargins(overlayMenuPanel.overflowShowButton);
                // The bar needs whichever is wider, the center controls or the title row.
                int requiredMinWidth = Math.max(centerWidth, totalTitleBarWidth);
                View bottomBar = overlayMenuPanel.bottomBar;
                if (bottomBar != null) {
                    bottomBarHeight = bottomBar.getHeight();
                    ViewGroup.LayoutParams bottomBarParams = bottomBar.getLayoutParams();
                    if (bottomBarParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams bottomBarMargins = (ViewGroup.MarginLayoutParams) bottomBarParams;
                        bottomBarHeight += bottomBarMargins.topMargin + bottomBarMargins.bottomMargin;
                    }
                } else {
                    bottomBarHeight = 0;
                }
                // True when either axis is too tight. Example: the bottom bar is 40 tall with margins
                // and the content 200, so the height must exceed 280 to be false.
                boolean minimalMode = availableWidth <= requiredMinWidth || availableHeight <= (bottomBarHeight << 1) + centerHeight;
                // Work is posted only when the mode flips, so repeated layouts with the same result
                // queue nothing; posting also runs it after the current layout pass.
                if (overlayMenuPanel.isMinimalMode != minimalMode) {
                    overlayMenuPanel.isMinimalMode = minimalMode;
                    view.post(new DeferredPanelTask(overlayMenuPanel, (byte) 1));
                }
                // left - right is the negative width, so this tests for a width change; a height
                // change does not set it.
                if (left - right != oldLeft - oldRight) {
                    sizeChanged = true;
                }
                // Task 2 follows width changes only in full mode; minimal mode skips it.
                if (!overlayMenuPanel.isMinimalMode && sizeChanged) {
                    view.post(new DeferredPanelTask(overlayMenuPanel, (byte) 2));
                    return;
                }
                return;
            default:
                ScreenController screenController = (ScreenController) target;
                ScreenHolder screenHolder = screenController.holder;
                // Default case: only a height change while h is VISIBLE posts the update.
                if (bottom - top != oldBottom - oldTop && screenHolder.h.getVisibility() == View.VISIBLE) {
                    screenHolder.a.post(new ScreenUpdateTask(screenController, (byte) 2));
                    return;
                }
                return;
        }
    }
}
