package unnamed;

import android.content.Context;
import android.view.View;

/**
 * appcompat's CascadingMenuPopup (package-private there), picked on wide screens; the menu comes
 * later through addMenu. It lists the menu's items as StandardPopup does.
 */
public final class CascadingPopup extends PopupWindowImpl {
    /** Raised while a submenu closes on hover, so it closes without animation. */
    public boolean closeImmediately;

    public CascadingPopup(Context context, View anchorView, int popupStyleAttr, boolean overflowOnly) {
        super(context, null, anchorView, popupStyleAttr, overflowOnly);
    }
}
