package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneFindBar;
import com.sylador.tvwebbrowser.activity.main.view.PhoneHistoryView;

/**
 * Hears the keyboard's action key in a field; kind picks the field: 1, the TV history search,
 * hides the keyboard on the search action; 3, the phone find bar's query, moves to the next match.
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
            case 3: {
                FindBarCallback callback = ((PhoneFindBar) this.target).callback;
                if (callback != null) {
                    callback.onFindNext(true);
                }
                return true;
            }
            default:
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                if (this.kind == 4) {
                    ((PhoneHistoryView) this.target).hideKeyboard();
                    return true;
                }
                ((HistoryScreenView) this.target).hideKeyboard();
                return true;
        }
    }
}
