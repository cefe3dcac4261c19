package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sylador.tvwebbrowser.activity.main.view.PhoneTabSwitcher;

/**
 * Dispatches on type; target must be the class that the matching case casts it to, or the cast
 * throws ClassCastException.
 */
public final class TypedLayoutChangeListener implements View.OnLayoutChangeListener {
    public final byte type;
    public final Object target;

    public TypedLayoutChangeListener(Object next, byte v) {
        this.type = v;
        this.target = next;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int oldWidth;
        int leftWidth;
        byte b = this.type;
        boolean sizeChanged = false;
        Object target = this.target;
        switch (b) {
            case 0:
                ResizablePanel resizablePanel = (ResizablePanel) target;
                // Case 0 reacts only to a width change; height-only layouts are ignored.
                if (right - left != oldRight - oldLeft) {
                    resizablePanel.g.b(false);
                    return;
                }
                return;
            case 1:
                TabSwitcherHolder tabSwitcherHolder = (TabSwitcherHolder) target;
                int defaultFlag = PhoneTabSwitcher.STABLE;
                TabSwitcherHolder.fitThumbnail((ImageView) tabSwitcherHolder.thumbnail);
                return;
            case 2:
                PlayerSettingsWindow playerControlView = (PlayerSettingsWindow) target;
                int widthChange = playerControlView.settingsWindowMargin;
                PopupWindow settingsWindow = playerControlView.settingsWindow;
                int leftWidth2 = right - left;
                // Repositions the settings popup only when either dimension changed and it is
                // showing. Example: control width 1000, popup 300x200, z 16 gives offset (684,
                // -216) from view. The -1 sizes keep the popup's current size.
                if (leftWidth2 != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    if (settingsWindow.isShowing()) {
                        playerControlView.updateSettingsWindowSize();
                        settingsWindow.update(view, playerControlView.view.getWidth() - settingsWindow.getWidth() - widthChange, (-settingsWindow.getHeight()) - widthChange, -1, -1);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                OverlayMenuPanel overlayMenuPanel = (OverlayMenuPanel) target;
                View view2 = overlayMenuPanel.controlView;
                // Space inside the control view's padding; compared below against what the panel content
                // needs.
                int availableWidth = (view2.getWidth() - view2.getPaddingLeft()) - view2.getPaddingRight();
                int availableHeight = (view2.getHeight() - view2.getPaddingBottom()) - view2.getPaddingTop();
                View view3 = overlayMenuPanel.centerControls;
                int leftWidth3 = OverlayMenuPanel.widthWithMargins(view3);
                if (view3 != null) {
                    leftWidth3 -= view3.getPaddingRight() + view3.getPaddingLeft();
                }
                // Height of the center controls plus their vertical margins, or 0 when absent.
                if (view3 != null) {
                    oldWidth = view3.getHeight();
                    ViewGroup.LayoutParams layoutParams = view3.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams;
                        oldWidth += layoutParams2.topMargin + layoutParams2.bottomMargin;
                    }
                } else {
                    oldWidth = 0;
                }
                int leftHeight = oldWidth;
                if (view3 != null) {
                    leftHeight -= view3.getPaddingBottom() + view3.getPaddingTop();
                }
                // Minimum bar width is the time view and the overflow button side by side.
                int totalTitleBarWidth = OverlayMenuPanel.widthWithMargins(overlayMenuPanel.timeView) + OverlayMenuPanel.widthWithMargins(overlayMenuPanel.overflowShowButton);
                int requiredMinWidth = Math.max(leftWidth3, totalTitleBarWidth);
                View view4 = overlayMenuPanel.bottomBar;
                if (view4 != null) {
                    leftWidth = view4.getHeight();
                    ViewGroup.LayoutParams layoutParams3 = view4.getLayoutParams();
                    if (layoutParams3 instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams layoutParams4 = (ViewGroup.MarginLayoutParams) layoutParams3;
                        leftWidth += layoutParams4.topMargin + layoutParams4.bottomMargin;
                    }
                } else {
                    leftWidth = 0;
                }
                // True when either axis is too tight. Example: the bottom bar is 40 tall with margins
                // and the content 200, so the height must exceed 280 to be false.
                boolean isClean = availableWidth <= requiredMinWidth || availableHeight <= (leftWidth << 1) + leftHeight;
                // Work is posted only when the mode flips, so repeated layouts with the same result
                // queue nothing; posting also runs it after the current layout pass.
                if (overlayMenuPanel.isMinimalMode != isClean) {
                    overlayMenuPanel.isMinimalMode = isClean;
                    view.post(new DeferredPanelTask(overlayMenuPanel, (byte) 1));
                }
                // Compares negated widths, so this is a width change.
                if (left - right != oldLeft - oldRight) {
                    sizeChanged = true;
                }
                if (!overlayMenuPanel.isMinimalMode && sizeChanged) {
                    view.post(new DeferredPanelTask(overlayMenuPanel, (byte) 2));
                    return;
                }
                return;
            default:
                ScreenController screenController = (ScreenController) target;
                ScreenHolder screenHolder = screenController.holder;
                // Default case: only a height change while h is VISIBLE (0) posts the update.
                if (bottom - top != oldBottom - oldTop && screenHolder.h.getVisibility() == 0) {
                    screenHolder.a.post(new ScreenUpdateTask(screenController, (byte) 2));
                    return;
                }
                return;
        }
    }
}
