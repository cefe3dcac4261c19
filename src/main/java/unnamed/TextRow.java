package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.SettingsRowsView;

/** Title and summary only: kind 0 shows an InfoItem, 1 a LinkItem and 2 a NoticeItem. */
public final class TextRow extends SettingsRow {
    public final byte kind;

    public TextRow(SettingsRowsView rowsView, int layout, byte kind) {
        super(rowsView, layout);
        this.kind = kind;
    }

    @Override
    public final boolean accepts(SettingItem item) {
        switch (this.kind) {
            case 0:
                return item instanceof InfoItem;
            case 1:
                return item instanceof LinkItem;
            default:
                return item instanceof NoticeItem;
        }
    }

    /** Info rows take no focus. */
    @Override
    public final View focusTarget() {
        return this.kind == 0 ? null : this.view;
    }
}
