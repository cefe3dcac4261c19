package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.PhoneActionsSheet;
import com.sylador.tvwebbrowser.activity.main.view.PopupMenuView;

/**
 * Click listener chosen by kind: 11 is a popup menu row, 3 a phone actions sheet row; each hides
 * its menu and runs its item's action when the item is enabled.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object value;
    public final Object target;
    public final byte kind;

    public ViewClickListener(Object value, Object target, byte kind) {
        this.value = value;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                PopupMenuItem item = (PopupMenuItem) this.value;
                if (item.enabled) {
                    ((PhoneActionsSheet) this.target).hide();
                    item.action.run();
                }
                return;
            }
            default:
                PopupMenuItem item = (PopupMenuItem) this.value;
                if (!item.enabled) {
                    return;
                }
                ((PopupMenuView) this.target).hide();
                item.action.run();
        }
    }
}
