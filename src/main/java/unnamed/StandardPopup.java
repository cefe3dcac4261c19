package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * appcompat's StandardMenuPopup (package-private there): one menu in one drop-down list.
 */
public final class StandardPopup extends PopupWindowImpl {
    public StandardPopup(Context context, MenuBuilder menu, View anchorView, int popupStyleAttr, boolean overflowOnly) {
        super(context, menu, anchorView, popupStyleAttr, overflowOnly);
    }
}
