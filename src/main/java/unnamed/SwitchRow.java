package unnamed;

import android.widget.CompoundButton;

import com.sylador.tvwebbrowser.activity.main.view.SettingsRowsView;

/** An on/off row: kind 1 shows a Toggle, kind 0 a SwitchItem. Chosen, it asks for the other state. */
public final class SwitchRow extends SettingsRow {
    public final byte kind;
    public final CompoundButton button;

    public SwitchRow(SettingsRowsView rowsView, byte kind) {
        super(rowsView, LayoutIds.view_settings_row_switch);
        this.kind = kind;
        this.button = this.view.findViewById(ViewIds.swValue);
        this.view.setOnClickListener(new ViewClickListener(rowsView, this, (byte) 18));
    }

    @Override
    public final boolean accepts(SettingItem item) {
        return this.kind == 1 ? item instanceof Toggle : item instanceof SwitchItem;
    }

    @Override
    public final void bind(SettingItem item) {
        super.bind(item);
        this.button.setChecked(this.kind == 1 ? ((Toggle) item).checked : ((SwitchItem) item).checked);
    }

    /** Tells the callback the row was switched; the shown state follows what the settings keep. */
    public final void toggle() {
        if (this.kind == 1) {
            this.rowsView.getCallback().onToggleChanged((Toggle) this.item);
        } else {
            this.rowsView.getCallback().onSwitchChanged((SwitchItem) this.item);
        }
    }
}
