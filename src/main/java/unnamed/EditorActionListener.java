package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;

/**
 * Editor action of a search field, chosen by kind: 1, the TV history search, hides the keyboard on
 * the search action.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final byte kind;

    public EditorActionListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (this.kind) {
            default:
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                ((HistoryScreenView) this.target).hideKeyboard();
                return true;
        }
    }
}
