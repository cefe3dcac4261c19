package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Sizes a bottom sheet's panel in its measure pass: as wide as the room between the side insets
 * (left, right), at most the sheet's maximum width, and centred in that room.
 */
public final class SheetMeasurer {
    public int left;
    public int right;
    public final int maxWidth;

    public SheetMeasurer(Context context) {
        this.maxWidth = context.getResources().getDimensionPixelSize(DimenIds.ds_phone_sheet_max_width);
    }

    /** Sizes panel for a sheet width pixels wide, then lets callback pad it. */
    public final void measure(View panel, int width, MeasureCallback callback) {
        int room = Math.max(0, width - this.left - this.right);
        int panelWidth = Math.min(room, this.maxWidth);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        params.width = panelWidth;
        params.leftMargin = this.left + (room - panelWidth) / 2;
        callback.apply(panel);
    }
}
