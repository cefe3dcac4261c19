package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the date header of the topmost visible history row over the list's top edge, so the
 * date of what shows stays in view while its header row scrolls away.
 */
public final class StickyHeaderCallback extends RecyclerView.ItemDecoration {
    public final HistoryAdapter adapter;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickyHeaderCallback(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        View top = parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
        int position = top == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(top);
        // Nothing is drawn while the topmost row is a header: it shows itself.
        if (position == RecyclerView.NO_POSITION || !(this.adapter.getRow(position) instanceof EntryRow)) {
            return;
        }
        TextView sample = new TextView(parent.getContext());
        this.paint.setTextSize(sample.getTextSize());
        this.paint.setColor(sample.getCurrentTextColor());
        canvas.drawText(this.adapter.getRow(position).header, parent.getPaddingLeft(), parent.getPaddingTop() - this.paint.ascent(), this.paint);
    }
}
