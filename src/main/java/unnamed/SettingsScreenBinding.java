/*
 * Holds the views of the TV settings screen in final fields, all set once by the constructor, so
 * the code that drives the screen reaches them through one object; it does no work of its own.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.sylador.tvwebbrowser.activity.main.view.SettingsRowsView;

/**
 * The views of the TV settings screen.
 */
public final class SettingsScreenBinding {
    public final View root;
    public final TextView restartButton;
    public final ImageButton backButton;
    /**
     * The card is the one view here that the phone screen's SettingsViews has no field for.
     */
    public final LinearLayout card;
    public final LinearLayout categories;
    public final LinearLayout restartRow;
    public final NestedScrollView rowsScroll;
    public final TextView categoryTitle;
    /**
     * SettingsRow inflates each row's layout through this view's inflater, with this view as
     * parent but not attached.
     */
    public final SettingsRowsView rows;

    /**
     * Each argument goes to the field of the same name; none is checked for null.
     */
    public SettingsScreenBinding(View root, TextView restartButton, ImageButton backButton, LinearLayout card,
            LinearLayout categories, LinearLayout restartRow, NestedScrollView rowsScroll, TextView categoryTitle,
            SettingsRowsView rows) {
        this.root = root;
        this.restartButton = restartButton;
        this.backButton = backButton;
        this.card = card;
        this.categories = categories;
        this.restartRow = restartRow;
        this.rowsScroll = rowsScroll;
        this.categoryTitle = categoryTitle;
        this.rows = rows;
    }
}
