package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.sylador.tvwebbrowser.activity.main.view.PhoneBookmarksView;
import com.sylador.tvwebbrowser.activity.main.view.TvFindBarView;

/**
 * Hears a query field's edits; kind picks the field: 4 the phone bookmarks search field, whose text
 * is searched for while a search shows; 8 the TV find bar's, whose edits reach its callback unless
 * the bar is setting the text itself.
 */
public final class QueryTextWatcher implements TextWatcher {
    public final Object owner;
    public final byte kind;

    public QueryTextWatcher(Object owner, byte kind) {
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
            case 4: {
                PhoneBookmarksView view = (PhoneBookmarksView) this.owner;
                if (view.currentState instanceof NamedItemGroup) {
                    view.navigator.search(s.toString());
                }
                return;
            }
            case 8: {
                TvFindBarView bar = (TvFindBarView) this.owner;
                if (!bar.settingQuery && bar.callback != null) {
                    bar.callback.onFindQuery(s.toString());
                }
                return;
            }
            default:
        }
    }
}
