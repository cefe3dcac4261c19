/*
 * Creates a menu popup on first use, shows it at an optional offset from the anchor, and forgets
 * it when it closes. getPopup picks a cascading or standard popup from the display size. It copies
 * the current anchor, callback, icon, gravity and dismiss settings into the new popup, so fields
 * changed later do not reach a popup already built. onDismiss clears the cached popup and forwards
 * to dismissListener, so the next show builds a fresh one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Manages showing and dismissing a menu popup anchored to a view.
 */
public class PopupHelper {
    public final Context context;
    public final MenuBuilder menu;

    public PopupWindowImpl popup;
    public MenuPresenter.Callback presenterCallback;
    public View anchorView;
    public PopupWindow.OnDismissListener dismissListener;
    public int gravity = Gravity.START;
    public boolean forceShowIcon;
    public final int popupStyleAttr;
    public final boolean overlapAnchor;

    public PopupHelper(
            Context context, MenuBuilder menu, View anchorView, boolean overlapAnchor, int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overlapAnchor = overlapAnchor;
        this.popupStyleAttr = popupStyleAttr;
    }

    public final PopupWindowImpl getPopup() {
        if (popup == null) {
            Context context = this.context;
            // Determine whether cascading menu popup is eligible to be used based on the device size.
            final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point smallestSize = new Point();
            display.getRealSize(smallestSize);
            PopupWindowImpl popup;
            // Cascading menus need the smaller of the real display width and height to reach the
            // library's minimum smallest-width dimension, so a device gets the same popup type in
            // either orientation.
            boolean useCascadingMenus = Math.min(smallestSize.x, smallestSize.y) >=
                    context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
            if (useCascadingMenus) {
                popup = new CascadingPopup(context, anchorView, popupStyleAttr, overlapAnchor);
            } else {
                popup = new StandardPopup(context, this.menu, anchorView, popupStyleAttr, overlapAnchor);
            }

            popup.addMenu(this.menu);
            // internalDismissListener is already set here, because field initializers run before
            // the constructor body even though it is declared last.
            popup.setOnDismissListener(internalDismissListener);
            popup.setAnchorView(anchorView);
            popup.setCallback(presenterCallback);
            popup.setForceShowIcon(forceShowIcon);
            popup.setGravity(gravity);
            this.popup = popup;
        }
        return popup;
    }

    public final boolean isShowing() {
        PopupHost popup = this.popup;
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Called once the popup has closed.
     */
    public void onDismiss() {
        popup = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void show(int x, int y, boolean useOffsets, boolean showTitle) {
        PopupWindowImpl popup = getPopup();
        popup.setShowTitle(showTitle);

        if (useOffsets) {
            final int hgrav =
                    Gravity.getAbsoluteGravity(
                            gravity, anchorView.getLayoutDirection())
                            & Gravity.HORIZONTAL_GRAVITY_MASK;
            // Gravity is resolved against the anchor's layout direction, so start gravity in a
            // right-to-left layout counts as right, and x is then moved left by the anchor width.
            if (hgrav == Gravity.RIGHT) {
                x -= anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);

            final float scale = context.getResources().getDisplayMetrics().density;
            // The epicenter is a 48dp square centred on the offset point; at density 2.0, halfSize
            // is 48 px and the bounds run from x-48, y-48 to x+48, y+48.
            final int halfSize = (int) (48 * scale / 2);
            popup.setEpicenterBounds(new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize));
        }
        popup.show();
    }

    public final DismissCallback internalDismissListener = new DismissCallback(this);
}
