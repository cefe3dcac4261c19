package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/** The cursor menu's views (view_cursor_menu): the ring round the move handle. */
public final class CursorMenuBinding {
    public final View root;
    /** Closes the menu; it has the focus when the menu opens. */
    public final ImageButton primaryButton;
    /** While it has the focus, the arrows move the page under the menu. */
    public final ImageButton moveHandle;

    public CursorMenuBinding(ViewGroup parent) {
        this.root = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_cursor_menu, parent, false);
        parent.addView(this.root);
        this.primaryButton = this.root.findViewById(ViewIds.primaryButton);
        this.moveHandle = this.root.findViewById(ViewIds.moveHandle);
    }
}
