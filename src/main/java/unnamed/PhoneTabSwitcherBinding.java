/*
 * Bundles the phone tab switcher's views into one object whose eight fields are set once by the
 * constructor and never change. The switcher reaches its buttons, tab list and title through this
 * single reference.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the phone tab switcher.
 */
public final class PhoneTabSwitcherBinding {
    public final View root;
    public final TextView btnCloseAll;
    public final TextView btnDone;
    public final ImageButton ibIncognito;
    public final LinearLayout llBottomRow;
    public final LinearLayout llNewTab;
    public final RecyclerView rvTabs;
    public final TextView tvTitle;

    /**
     * Each argument is stored in the field of the same name, in the order given.
     */
    public PhoneTabSwitcherBinding(View root, TextView btnCloseAll, TextView btnDone, ImageButton ibIncognito,
            LinearLayout llBottomRow, LinearLayout llNewTab, RecyclerView rvTabs, TextView tvTitle) {
        this.root = root;
        this.btnCloseAll = btnCloseAll;
        this.btnDone = btnDone;
        this.ibIncognito = ibIncognito;
        this.llBottomRow = llBottomRow;
        this.llNewTab = llNewTab;
        this.rvTabs = rvTabs;
        this.tvTitle = tvTitle;
    }
}
