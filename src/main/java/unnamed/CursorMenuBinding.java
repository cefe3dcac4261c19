package unnamed;

import android.view.ViewGroup;
import android.widget.ImageButton;

/** The cursor menu's views. */
public final class CursorMenuBinding {
    public final ImageButton primaryButton;

    public CursorMenuBinding(ViewGroup root) {
        this.primaryButton = new ImageButton(root.getContext());
        root.addView(this.primaryButton);
    }
}
