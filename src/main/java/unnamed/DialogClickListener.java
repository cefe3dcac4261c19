package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.sylador.tvwebbrowser.activity.main.view.CursorMenuView;

/**
 * The direct navigation notice's OK: the tab's cursor is switched off, and with "don't show
 * again" checked the notice is not shown again.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final CheckBox checkBox;
    public final CursorMenuView view;
    public final MenuContext menuContext;

    public DialogClickListener(CheckBox checkBox, CursorMenuView view, MenuContext menuContext) {
        this.checkBox = checkBox;
        this.view = view;
        this.menuContext = menuContext;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.checkBox.isChecked()) {
            AppSettings.Companion.get(this.view.getContext()).prefs.edit().putBoolean("direct_navigation_mode_hint_suppress", true).apply();
        }
        VirtualCursorController controller = EngineLookup.findCursorController(this.menuContext.tab.getWebEngine());
        if (controller != null) {
            controller.setVirtualCursorMode(false);
        }
    }
}
