package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a list's items; kind 0 (a grid) gives every item half the gap on each side, so
 * neighbours stand a whole gap apart.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int gap;
    public final byte kind;

    public GridSpacingDecoration(int gap, byte kind) {
        this.gap = gap;
        this.kind = kind;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View item, RecyclerView list, RecyclerView.State state) {
        int half = this.gap / 2;
        outRect.set(half, half, half, half);
    }
}
