package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.PhoneBar;

/**
 * The phone bar's address field actions, by kind: 2 opens the typed text (Go, Done or Enter) in
 * the current tab and ends editing; blank text only ends editing.
 */
public final class PhoneBarEditorActionListener implements TextView.OnEditorActionListener {
    public final PhoneBar bar;
    public final byte kind;

    public PhoneBarEditorActionListener(PhoneBar bar, byte kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (this.kind != 2) {
            return false;
        }
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            return false;
        }
        String text = view.getText().toString();
        this.bar.stopEditing();
        PhoneBarCallback callback = this.bar.callback;
        if (callback != null && text.trim().length() != 0) {
            ((PhoneUiBarCallback) callback).ui.tabsModel.navigate(text);
        }
        return true;
    }
}
