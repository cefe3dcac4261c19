package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.sylador.tvwebbrowser.activity.main.view.BookmarksPanelView;
import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;

/**
 * Shows a panel opened from a bar button once its first listing is in: laid out below the bar's
 * row of buttons, which stays in sight, with back handling on and the focus inside it. Kind 0 is
 * the bookmarks panel, 5 the downloads screen.
 */
public final class AnchorLayoutTask implements Runnable, PendingFocus {
    /** The button the panel was opened from. */
    public final View anchor;
    public final View panel;
    /** The row of buttons the panel is laid out below. */
    public final View group;
    public final byte kind;

    public AnchorLayoutTask(View anchor, View panel, View group, byte kind) {
        this.anchor = anchor;
        this.panel = panel;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int[] groupAt = new int[2];
        int[] parentAt = new int[2];
        this.group.getLocationInWindow(groupAt);
        ((View) this.panel.getParent()).getLocationInWindow(parentAt);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.panel.getLayoutParams();
        params.topMargin = groupAt[1] - parentAt[1] + this.group.getHeight();
        this.panel.setLayoutParams(params);
        this.panel.setVisibility(View.VISIBLE);
        if (this.kind == 0) {
            ((BookmarksPanelView) this.panel).backCallback.setEnabled(true);
        } else {
            ((DownloadsScreenView) this.panel).backCallback.setEnabled(true);
        }
        this.panel.requestFocus();
    }
}
