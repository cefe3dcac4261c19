/*
 * Handles IME editor actions for a PhoneBookmarksView, with kind choosing the behaviour. Kind 0
 * turns Done or Next into onEnterPressed, and any other kind turns Search into hideKeyboard.
 * Returning true consumes the action, while false lets the editor's default handling run.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.sylador.tvwebbrowser.activity.main.view.PhoneBookmarksView;

public final class BookmarkEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * Only 0 is tested; every other value takes the Search branch.
     */
    public final byte kind;
    public final PhoneBookmarksView bookmarksView;

    public BookmarkEditorActionListener(PhoneBookmarksView bookmarksView, byte kind) {
        this.kind = kind;
        this.bookmarksView = bookmarksView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                // Unless the action comes from the URL field, the action is handled only
                // while an editable FakeMenuItem is selected.
                if (!Intrinsics.areEqual(textView, this.bookmarksView.views.urlField)) {
                    BaseMenuItem selectedItem = this.bookmarksView.currentState;
                    FakeMenuItem fakeMenuItem;
                    if (selectedItem instanceof FakeMenuItem) {
                        fakeMenuItem = (FakeMenuItem) selectedItem;
                    } else {
                        fakeMenuItem = null;
                    }
                    if (fakeMenuItem == null || !fakeMenuItem.editable) {
                        return false;
                    }
                }
                // Done and Next both confirm the entry; any other action id leaves the switch and
                // returns false, so the editor handles it itself.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    this.bookmarksView.onEnterPressed();
                    return true;
                }
                break;
            default:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    this.bookmarksView.hideKeyboard();
                    return true;
                }
                break;
        }
        return false;
    }
}
