/*
 * Shows a RangeItem as a SeekBar row. A SeekBar counts from 0, so bind shifts the whole range down
 * by min and keeps min so a progress can be shifted back. Example: min 5, max 20 and value 12 give
 * bar max 15 and progress 7, with 12 shown as text.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.SettingsRowsView;

/** A slider from the item's min to its max, its value shown beside it. */
public final class RangeRow extends SettingsRow {
    public final SeekBar seekBar;
    public final TextView value;
    /**
     * Holds the min of the last bound item and is replaced on each bind.
     */
    public int min;

    public RangeRow(SettingsRowsView rowsView) {
        super(rowsView, LayoutIds.view_settings_row_range);
        this.seekBar = this.view.findViewById(ViewIds.sbValue);
        this.value = this.view.findViewById(ViewIds.tvValue);
        this.seekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(rowsView, this));
    }

    @Override
    public final boolean accepts(SettingItem item) {
        return item instanceof RangeItem;
    }

    @Override
    public final void bind(SettingItem item) {
        super.bind(item);
        RangeItem range = (RangeItem) item;
        this.min = range.min;
        this.seekBar.setMax(range.max - range.min);
        this.seekBar.setProgress(range.value - range.min);
        this.value.setText(String.valueOf(range.value));
    }

    @Override
    public final View focusTarget() {
        // Focus goes to the slider itself, so key input moves it rather than the row.
        return this.seekBar;
    }
}
