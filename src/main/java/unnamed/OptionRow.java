package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.SettingsRowsView;

/** Shows the chosen option's label; chosen, the callback offers the others. */
public final class OptionRow extends SettingsRow {
    public OptionRow(SettingsRowsView rowsView) {
        super(rowsView, LayoutIds.view_settings_row_action);
        this.view.setOnClickListener(new ViewClickListener(rowsView, this, (byte) 16));
    }

    @Override
    public final boolean accepts(SettingItem item) {
        return item instanceof OptionItem;
    }
}
