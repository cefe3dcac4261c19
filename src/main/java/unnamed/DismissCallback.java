package unnamed;

import android.widget.PopupWindow;

/**
 * Set on PopupHelper's popup: when the popup closes the helper forgets it and tells its own
 * listener.
 */
public final class DismissCallback implements PopupWindow.OnDismissListener {
    public final PopupHelper helper;

    public DismissCallback(PopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onDismiss() {
        this.helper.onDismiss();
    }
}
