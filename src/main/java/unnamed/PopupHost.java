/*
 * Methods to show, dismiss and query a popup and to reach its ListView.
 */
package unnamed;

import android.widget.ListView;

public interface PopupHost {
    void dismiss();
    ListView getListView();
    boolean isShowing();
    void show();
}
