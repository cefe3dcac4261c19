package unnamed;

import android.view.View;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.SettingsRowsView;

/** The view of one setting, bound again to each new state of its item. */
public abstract class SettingsRow {
    public final SettingsRowsView rowsView;
    public final View view;
    public final TextView title;
    public final TextView summary;
    public SettingItem item;

    public SettingsRow(SettingsRowsView rowsView, int layout) {
        this.rowsView = rowsView;
        this.view = rowsView.inflater.inflate(layout, rowsView, false);
        this.title = this.view.findViewById(ViewIds.tvName);
        this.summary = this.view.findViewById(ViewIds.tvSummary);
    }

    /** True if this row can show item. */
    public abstract boolean accepts(SettingItem item);

    /** Shows item's title and summary; an empty summary is hidden. */
    public void bind(SettingItem item) {
        this.item = item;
        this.title.setText(item.getTitle());
        String text = item.getSummary();
        this.summary.setText(text);
        this.summary.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The view that takes focus on this row; null for a row that can't be focused. */
    public View focusTarget() {
        return this.view;
    }

    public final SettingItem getSetting() {
        return this.item;
    }
}
