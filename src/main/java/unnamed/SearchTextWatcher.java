/*
 * Sends a search field's whole text, after each edit, to the query handler of the view chosen by
 * kind: the phone find bar's callback, or the navigator of the phone or TV history view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneFindBar;
import com.sylador.tvwebbrowser.activity.main.view.PhoneHistoryView;

/**
 * Watches a search field, chosen by kind: 2 searches the TV history screen as the text changes,
 * 5 searches the page for the phone find bar's query.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object target;
    public final byte kind;

    public SearchTextWatcher(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Only afterTextChanged acts, and it reads the text whole, so the edit's range is not used.
     */
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        // Any kind other than 5 or 6, 2 included, takes the TV history branch; target must be the
        // class its branch casts to.
        switch (this.kind) {
            case 5: {
                FindBarCallback callback = ((PhoneFindBar) this.target).callback;
                if (callback != null) {
                    callback.onFindQuery(text.toString());
                }
                return;
            }
            case 6: {
                PhoneHistoryView view = (PhoneHistoryView) this.target;
                // Typing is ignored unless a navigator is set and search mode is on.
                if (view.navigator != null && view.searchMode) {
                    view.navigator.setQuery(text.toString());
                }
                return;
            }
            default:
                HistoryScreenView view = (HistoryScreenView) this.target;
                if (view.navigator != null && view.isOpen()) {
                    view.navigator.setQuery(text.toString());
                }
        }
    }
}
