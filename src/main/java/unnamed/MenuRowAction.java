package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.PhoneMenuSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A row of the phone main menu, kind naming it: 0 settings, 1 forward, 2 new tab, 3 incognito, 4
 * add or remove the bookmark, 5 find in page, 6 history, 7 bookmarks, 8 downloads. It tells the
 * sheet's callback, if any.
 */
public final class MenuRowAction implements Function0<Unit> {
    public final PhoneMenuSheet sheet;
    public final byte kind;

    public MenuRowAction(PhoneMenuSheet sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        MenuCallback callback = this.sheet.callback;
        if (callback == null) {
            return Unit.INSTANCE;
        }
        switch (this.kind) {
            case 0:
                callback.onSettings();
                break;
            case 1:
                callback.onForward();
                break;
            case 2:
                callback.onNewTab();
                break;
            case 3:
                callback.onIncognito();
                break;
            case 4:
                callback.onBookmark();
                break;
            case 5:
                callback.onFindInPage();
                break;
            case 6:
                callback.onHistory();
                break;
            case 7:
                callback.onBookmarks();
                break;
            default:
                callback.onDownloads();
        }
        return Unit.INSTANCE;
    }
}
