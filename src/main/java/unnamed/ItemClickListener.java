package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.AnchoredOverlayView;

/**
 * A menu row's click: hides the menu, then runs the row's action.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final View row;
    public final AnchoredOverlayView menu;
    public final Runnable action;

    public ItemClickListener(View row, AnchoredOverlayView menu, Runnable action) {
        this.row = row;
        this.menu = menu;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.menu.hide();
        this.action.run();
    }
}
