package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * What a panel's rows may do under its RecyclerScroller: when the list's adapter is a Target, rows
 * are dragged (a long press starts it) to a new place, in any direction in a grid, else up and
 * down, and swiped sideways away; the adapter hears both.
 */
public final class ScrollDistanceCalculator extends ItemTouchHelper.Callback {
    /** The panel whose list this is. */
    public final Object owner;

    public ScrollDistanceCalculator(Object owner) {
        this.owner = owner;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        if (!(recyclerView.getAdapter() instanceof Target)) {
            return 0;
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            drag |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(drag, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        return ((Target) recyclerView.getAdapter()).onItemMove(holder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        RecyclerView.Adapter adapter = holder.getBindingAdapter();
        if (adapter instanceof Target) {
            ((Target) adapter).onItemSwiped(holder.getBindingAdapterPosition());
        }
    }

    /** How far to scroll the list while a dragged row of viewSize is outOfBounds past its edge. */
    public final int computeScrollAmount(RecyclerView recyclerView, int viewSize, int outOfBounds, long msSinceStart) {
        return interpolateOutOfBoundsScroll(recyclerView, viewSize, outOfBounds, 0, msSinceStart);
    }

    /** An adapter whose rows can be moved and swiped away. */
    public interface Target {
        boolean onItemMove(int from, int to);

        void onItemSwiped(int position);
    }
}
