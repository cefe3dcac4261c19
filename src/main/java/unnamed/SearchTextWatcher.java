package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.sylador.tvwebbrowser.activity.main.view.PhoneFindBar;

/**
 * Hears a search field's edits; kind picks the field: 5 the phone find bar's query.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object owner;
    public final byte kind;

    public SearchTextWatcher(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 5: {
                FindBarCallback callback = ((PhoneFindBar) this.owner).callback;
                if (callback != null) {
                    callback.onFindQuery(s.toString());
                }
                return;
            }
            default:
        }
    }
}
