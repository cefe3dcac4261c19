package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts an item drag when a RecyclerView row is long-pressed.
 */
public final class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    public boolean enabled = true;
    public final RecyclerScroller helper;

    public DragGestureListener(RecyclerScroller helper) {
        this.helper = helper;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        // Claims every down event so the gesture sequence, including long press, keeps being
        // processed.
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        View child;
        final androidx.recyclerview.widget.l holder;
        // Nothing happens when disabled, when no child is under the touch, or when the child has
        // no holder.
        if (this.enabled && (child = this.helper.findChild(motionEvent)) != null && (holder = this.helper.recyclerView.K(child)) != null) {
            ScrollDistanceCalculator scrollDistanceCalculator = this.helper.callback;
            RecyclerView recyclerView = this.helper.recyclerView;
            // Only items with drag flags set may start a drag on long press
            if ((ScrollDistanceCalculator.toAbsoluteDirection(scrollDistanceCalculator.movementFlags(recyclerView, holder), recyclerView.getLayoutDirection()) & 0xff0000) != 0) {
                RecyclerScroller recyclerScroller = this.helper;
                int pointerId = motionEvent.getPointerId(0);
                int activePointerId = recyclerScroller.activePointerId;
                // Only the currently tracked pointer can start a drag. A long press from any other
                // pointer is ignored.
                if (pointerId == activePointerId) {
                    int findPointerIndex = motionEvent.findPointerIndex(activePointerId);
                    float x = motionEvent.getX(findPointerIndex);
                    float y = motionEvent.getY(findPointerIndex);
                    RecyclerScroller recyclerScroller2 = this.helper;
                    // The start point resets to the press position and the deltas clear, so the
                    // dragged item does not jump.
                    recyclerScroller2.initialX = x;
                    recyclerScroller2.initialY = y;
                    recyclerScroller2.dy = 0.0f;
                    recyclerScroller2.dx = 0.0f;
                    recyclerScroller2.select(holder, 2);
                }
            }
        }
    }
}
