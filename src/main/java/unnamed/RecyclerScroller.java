package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags and swipes a list's rows as its ScrollDistanceCalculator allows, scrolling the list while a
 * dragged row is held past its edge.
 */
public final class RecyclerScroller extends ItemTouchHelper {

    public RecyclerScroller(ScrollDistanceCalculator callback) {
        super(callback);
    }

    public final void attach(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
