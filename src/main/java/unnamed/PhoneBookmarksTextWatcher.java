package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.sylador.tvwebbrowser.activity.main.view.PhoneBookmarksView;

/** Kind 4: the phone bookmarks search field; while a search shows, its text is searched for. */
public final class PhoneBookmarksTextWatcher implements TextWatcher {
    public final PhoneBookmarksView view;
    public final byte kind;

    public PhoneBookmarksTextWatcher(PhoneBookmarksView view, byte kind) {
        this.view = view;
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
        if (this.view.fragmentCallbacks instanceof NamedItemGroup) {
            this.view.navigator.search(s.toString());
        }
    }
}
