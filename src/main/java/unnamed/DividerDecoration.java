package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.ThemeUtils;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line between a list's rows, in the theme colour colorAttr and dimenRes thick; the last row
 * has none below it.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public final RecyclerView.Adapter adapter;
    public final Paint paint = new Paint();
    public final int height;

    public DividerDecoration(RecyclerView list, RecyclerView.Adapter adapter, int colorAttr, int dimenRes) {
        this.adapter = adapter;
        this.paint.setColor(ThemeUtils.getThemeAttrColor(list.getContext(), colorAttr));
        this.height = Math.max(1, list.getResources().getDimensionPixelSize(dimenRes));
    }

    private boolean hasLine(View row, RecyclerView list) {
        int position = list.getChildAdapterPosition(row);
        return position != RecyclerView.NO_POSITION && position < this.adapter.getItemCount() - 1;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View row, RecyclerView list, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(row, list) ? this.height : 0);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView list, RecyclerView.State state) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasLine(row, list)) {
                float top = row.getBottom() + row.getTranslationY();
                canvas.drawRect(list.getPaddingLeft(), top, list.getWidth() - list.getPaddingRight(), top + this.height, this.paint);
            }
        }
    }
}
