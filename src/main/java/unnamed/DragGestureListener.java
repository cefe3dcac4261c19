/*
 * Starts a RecyclerView item drag on long press through an ItemTouchHelper, reaching the helper's
 * internals via RecyclerViewParts. A drag starts only when the listener is enabled, a child lies
 * under the event, its holder is found, its movement flags include drag bits, and the event's
 * first pointer is the helper's active pointer. The touch point is recorded before the holder is
 * selected for dragging.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewParts;

public final class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * When false, long presses never start a drag, but onDown still claims down events.
     */
    public boolean enabled = true;
    public final ItemTouchHelper helper;

    public DragGestureListener(ItemTouchHelper helper) {
        this.helper = helper;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        // Claims every down event, so the detector reports the gesture as handled from its start.
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        View child;
        final RecyclerView.ViewHolder holder;
        if (this.enabled && (child = RecyclerViewParts.findChildView(this.helper, motionEvent)) != null && (holder = RecyclerViewParts.recyclerView(this.helper).getChildViewHolder(child)) != null) {
            ItemTouchHelper.Callback callback = RecyclerViewParts.callback(this.helper);
            // Relative start and end flags are turned into left and right for the recycler's
            // layout direction before the drag mask is tested.
            RecyclerView recyclerView = RecyclerViewParts.recyclerView(this.helper);
            // Only items with drag flags set may start a drag on long press
            if ((callback.convertToAbsoluteDirection(callback.getMovementFlags(recyclerView, holder), recyclerView.getLayoutDirection()) & 0xff0000) != 0) {
                ItemTouchHelper helper = this.helper;
                int pointerId = motionEvent.getPointerId(0);
                int activePointerId = RecyclerViewParts.activePointerId(helper);
                // A long press whose first pointer is not the helper's active pointer is ignored.
                // Otherwise the position is read at that pointer's index and handed to the helper
                // before select, so the drag begins from that point.
                if (pointerId == activePointerId) {
                    int findPointerIndex = motionEvent.findPointerIndex(activePointerId);
                    float x = motionEvent.getX(findPointerIndex);
                    float y = motionEvent.getY(findPointerIndex);
                    ItemTouchHelper touchHelper = this.helper;
                    RecyclerViewParts.touchAt(touchHelper, x, y);
                    RecyclerViewParts.select(touchHelper, holder, ItemTouchHelper.ACTION_STATE_DRAG);
                }
            }
        }
    }
}
