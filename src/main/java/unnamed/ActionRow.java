package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.SettingsRowsView;

/** A row that tells the callback when it is chosen. */
public final class ActionRow extends SettingsRow {
    public ActionRow(SettingsRowsView rowsView) {
        super(rowsView, LayoutIds.view_settings_row_action);
        this.view.setOnClickListener(new ViewClickListener(rowsView, this, (byte) 16));
    }

    @Override
    public final boolean accepts(SettingItem item) {
        return item instanceof ActionItem;
    }
}
