package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.PhoneActionsSheet;
import com.sylador.tvwebbrowser.activity.main.view.PopupMenuView;
import com.sylador.tvwebbrowser.activity.main.view.SettingsRowsView;
import com.sylador.tvwebbrowser.activity.main.view.SettingsScreenView;

/**
 * Click listener chosen by kind. On the settings screen (target): 0 is its back button, which
 * keeps the edits and closes it, 1 its restart button. 3 is a phone actions sheet row and 11 a
 * popup menu row: each hides its menu and runs its item's action when the item is enabled. On a
 * settings row (target, in the rows view value): 16 and 17 tell the rows' callback that the row was chosen, 18 switches it; 19 is a
 * settings category button (section target), which opens its section.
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

    public ViewClickListener(Object target, byte kind) {
        this(null, target, kind);
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SettingsScreenView screen = (SettingsScreenView) this.target;
                screen.views.rows.commitEdits();
                screen.close();
                return;
            }
            case 1:
                ((SettingsScreenView) this.target).navigator.restart();
                return;
            case 3: {
                PopupMenuItem item = (PopupMenuItem) this.value;
                if (item.enabled) {
                    ((PhoneActionsSheet) this.target).hide();
                    item.action.run();
                }
                return;
            }
            case 11: {
                PopupMenuItem item = (PopupMenuItem) this.value;
                if (!item.enabled) {
                    return;
                }
                ((PopupMenuView) this.target).hide();
                item.action.run();
                return;
            }
            case 16:
            case 17: {
                SettingsRow row = (SettingsRow) this.target;
                ((SettingsRowsView) this.value).getCallback().onRowClicked(row.getSetting(), row.view);
                return;
            }
            case 18:
                ((SwitchRow) this.target).toggle();
                return;
            case 19:
                ((SettingsNavigator) this.value).open((SettingsSection) this.target);
                return;
            default:
        }
    }
}
