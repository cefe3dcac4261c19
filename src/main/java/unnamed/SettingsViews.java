/*
 * Holds the views of the phone settings screen in final fields set once by the constructor, so the
 * code that drives the screen reaches them through one object; it does no work of its own.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.sylador.tvwebbrowser.activity.main.view.SettingsRowsView;

/**
 * The views of the phone settings screen.
 */
public final class SettingsViews {
    public final View root;
    public final TextView btnRestart;
    public final ImageButton ibBack;
    public final LinearLayout llCategories;
    public final LinearLayout llRestart;
    public final NestedScrollView svContent;
    public final TextView tvTitle;
    /**
     * SettingsRow inflates each row's layout through this view's inflater, with this view as
     * parent but not attached.
     */
    public final SettingsRowsView vRows;

    /**
     * Each argument goes to the field of the same name; none is checked for null.
     */
    public SettingsViews(View root, TextView btnRestart, ImageButton ibBack, LinearLayout llCategories,
            LinearLayout llRestart, NestedScrollView svContent, TextView tvTitle, SettingsRowsView vRows) {
        this.root = root;
        this.btnRestart = btnRestart;
        this.ibBack = ibBack;
        this.llCategories = llCategories;
        this.llRestart = llRestart;
        this.svContent = svContent;
        this.tvTitle = tvTitle;
        this.vRows = vRows;
    }
}
