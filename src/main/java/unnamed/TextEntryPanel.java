package unnamed;

import android.widget.EditText;

/**
 * A panel's text field, whose caret ActionRunner kind 20 puts at the end of the text.
 */
public final class TextEntryPanel {
    public final EditText editText;

    public TextEntryPanel(EditText editText) {
        this.editText = editText;
    }
}
