package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.PhoneBookmarksView;

/** Shows the keyboard for the field that just took focus: 1 the search field, 2 the name field. */
public final class BookmarksViewRunnable implements Runnable {
    public final PhoneBookmarksView view;
    public final byte kind;

    public BookmarksViewRunnable(PhoneBookmarksView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.view.showKeyboard(this.kind == 1 ? this.view.views.searchField : this.view.views.nameField);
    }
}
