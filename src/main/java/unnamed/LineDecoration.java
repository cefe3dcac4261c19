/*
 * Draws a separator of fixed pixel height under a history item, and only between two consecutive
 * entry rows. getItemOffsets reserves the space below the item, and onDraw paints a rectangle into
 * that same space. Both ask hasLine, so the gap and the line always agree.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A hairline of a theme colour below each history entry that another entry follows.
 */
public final class LineDecoration extends RecyclerView.ItemDecoration {
    public final HistoryAdapter adapter;
    public final Paint paint = new Paint();
    public final int height;

    public LineDecoration(RecyclerView list, HistoryAdapter adapter, int colorAttr, int heightRes) {
        this.adapter = adapter;
        this.paint.setColor(AppContextHolder.resolveColor(list.getContext(), colorAttr));
        this.height = list.getResources().getDimensionPixelSize(heightRes);
    }

    /**
     * True only for a real adapter position that has a following row, where both rows are
     * EntryRows. An entry just before a date header, or the last row, gets no line. Example:
     * header, entry, entry, header gives a line only at position 1.
     */
    public final boolean hasLine(int position) {
        return position != RecyclerView.NO_POSITION && position + 1 < this.adapter.getItemCount()
                && this.adapter.getRow(position) instanceof EntryRow && this.adapter.getRow(position + 1) instanceof EntryRow;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is ever set; a row without a line gets an all-zero rect.
        outRect.set(0, 0, 0, hasLine(parent.getChildAdapterPosition(view)) ? this.height : 0);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(parent.getChildAdapterPosition(child))) {
                // The rectangle starts at the child's bottom edge, which lies inside the offset
                // reserved in getItemOffsets.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + this.height, this.paint);
            }
        }
    }
}
