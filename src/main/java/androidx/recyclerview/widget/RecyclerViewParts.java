/*
 * Static pass-throughs that let outside code call package-private members of RecyclerView, its
 * layout manager's smooth scroller, and ItemTouchHelper. Each method forwards one call or returns
 * one field, and the class keeps no state of its own. Returned fields are the live objects held by
 * the view or helper, so changes a caller makes to them are seen by that view or helper. Values
 * such as the active pointer id are read at the time of the call.
 */
package androidx.recyclerview.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Reaches the package-private members of RecyclerView and ItemTouchHelper that the library copies
 * in package unnamed (ViewFlinger, DragGestureListener) call; it sits in recyclerview's own
 * package because nothing outside it can reach them.
 */
public final class RecyclerViewParts {
    private RecyclerViewParts() {
    }

    /**
     * The interpolator is a static field, so every caller gets the same single instance.
     */
    public static Interpolator quinticInterpolator() {
        return RecyclerView.sQuinticInterpolator;
    }

    public static void setScrollState(RecyclerView recyclerView, int state) {
        recyclerView.setScrollState(state);
    }

    /**
     * The returned array is the view's own field, so anything a caller writes into it lands in the
     * view's scratch pair.
     */
    public static int[] reusableIntPair(RecyclerView recyclerView) {
        return recyclerView.mReusableIntPair;
    }

    public static void consumePendingUpdateOperations(RecyclerView recyclerView) {
        recyclerView.consumePendingUpdateOperations();
    }

    public static int consumeFlingInHorizontalStretch(RecyclerView recyclerView, int dx) {
        return recyclerView.consumeFlingInHorizontalStretch(dx);
    }

    public static int consumeFlingInVerticalStretch(RecyclerView recyclerView, int dy) {
        return recyclerView.consumeFlingInVerticalStretch(dy);
    }

    public static void considerReleasingGlowsOnScroll(RecyclerView recyclerView, int dx, int dy) {
        recyclerView.considerReleasingGlowsOnScroll(dx, dy);
    }

    public static void scrollStep(RecyclerView recyclerView, int dx, int dy, int[] consumed) {
        recyclerView.scrollStep(dx, dy, consumed);
    }

    /**
     * Reads mLayout without a check, so calling this while no layout manager is set throws
     * NullPointerException.
     */
    public static RecyclerView.SmoothScroller smoothScroller(RecyclerView recyclerView) {
        return recyclerView.mLayout.mSmoothScroller;
    }

    public static void stop(RecyclerView.SmoothScroller smoothScroller) {
        smoothScroller.stop();
    }

    public static void onAnimation(RecyclerView.SmoothScroller smoothScroller, int dx, int dy) {
        smoothScroller.onAnimation(dx, dy);
    }

    public static int stateItemCount(RecyclerView recyclerView) {
        return recyclerView.mState.getItemCount();
    }

    public static void dispatchOnScrolled(RecyclerView recyclerView, int dx, int dy) {
        recyclerView.dispatchOnScrolled(dx, dy);
    }

    public static void absorbGlows(RecyclerView recyclerView, int velocityX, int velocityY) {
        recyclerView.absorbGlows(velocityX, velocityY);
    }

    /**
     * When the view has no gap worker, nothing is posted, so callers need not check for one.
     */
    public static void postFromTraversal(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.mGapWorker != null) {
            recyclerView.mGapWorker.postFromTraversal(recyclerView, dx, dy);
        }
    }

    public static void clearPrefetchPositions(RecyclerView recyclerView) {
        recyclerView.mPrefetchRegistry.clearPrefetchPositions();
    }

    public static View findChildView(ItemTouchHelper helper, MotionEvent event) {
        return helper.findChildView(event);
    }

    public static RecyclerView recyclerView(ItemTouchHelper helper) {
        return helper.mRecyclerView;
    }

    public static ItemTouchHelper.Callback callback(ItemTouchHelper helper) {
        return helper.mCallback;
    }

    /**
     * A plain int read at call time; later pointer changes in the helper are not reflected.
     */
    public static int activePointerId(ItemTouchHelper helper) {
        return helper.mActivePointerId;
    }

    /**
     * Moves the drag's start point to (x, y) and clears the deltas.
     */
    public static void touchAt(ItemTouchHelper helper, float x, float y) {
        helper.mInitialTouchX = x;
        helper.mInitialTouchY = y;
        // The deltas are zeroed together with the start point, so the next drag offset is measured
        // from (x, y) alone.
        helper.mDy = 0.0f;
        helper.mDx = 0.0f;
    }

    public static void select(ItemTouchHelper helper, RecyclerView.ViewHolder holder, int actionState) {
        helper.select(holder, actionState);
    }
}
