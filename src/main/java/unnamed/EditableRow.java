package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.SettingsRowsView;

/** A text field; the IME's action, or commit(), hands an edited text to the callback. */
public final class EditableRow extends SettingsRow implements TextView.OnEditorActionListener {
    public final EditText editText;

    public EditableRow(SettingsRowsView rowsView) {
        super(rowsView, LayoutIds.view_settings_row_editable);
        this.editText = this.view.findViewById(ViewIds.etValue);
        this.editText.setOnEditorActionListener(this);
    }

    @Override
    public final boolean accepts(SettingItem item) {
        return item instanceof EditableItem;
    }

    /** The field shows what the settings keep, so a refused edit goes back to the kept text. */
    @Override
    public final void bind(SettingItem item) {
        super.bind(item);
        EditableItem editable = (EditableItem) item;
        this.editText.setHint(editable.hint);
        this.editText.setInputType(editable.inputType);
        if (!editable.text.equals(this.editText.getText().toString())) {
            this.editText.setText(editable.text);
        }
    }

    /** Hands the text to the callback if it differs from the kept one. */
    public final void commit() {
        EditableItem editable = (EditableItem) this.item;
        String text = this.editText.getText().toString();
        if (editable != null && !text.equals(editable.text)) {
            this.rowsView.getCallback().onTextEdited(editable.key, text);
        }
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        commit();
        return false;
    }

    @Override
    public final View focusTarget() {
        return this.editText;
    }
}
