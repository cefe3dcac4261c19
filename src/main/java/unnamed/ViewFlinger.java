/*
 * Drives fling and smooth-scroll animation for a RecyclerView, one animation frame at a time.
 * fling and smoothScrollBy restart the scroller from 0,0, set the list to settling and schedule
 * run through postIfNeeded. Each run reads the scroller's new position and offers the delta to
 * stretch effects and nested-scroll parents. It scrolls the list by what is left, reports the
 * consumed distances, and then either reposts itself or goes idle. The running and postPending
 * flags keep a single post queued even when a scroll is requested while run is executing.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewParts;

public final class ViewFlinger implements Runnable {
    /**
     * Scroller position seen on the previous frame. run turns the difference to the current
     * position into this frame's dx and dy. Each new scroll resets it to 0 because the scroller
     * restarts at 0,0.
     */
    public int lastX;
    public int lastY;
    public final RecyclerView recyclerView;
    public Interpolator interpolator;
    /**
     * True only while run executes. postIfNeeded then just sets postPending, and run reposts once
     * at its end instead of posting itself mid-frame.
     */
    public boolean running;
    public boolean postPending;
    public OverScroller scroller;

    public ViewFlinger(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // OverScroller fixes its interpolator at construction, so the interpolator field and the
        // scroller are kept in step. A changed interpolator means building a new scroller.
        Interpolator defaultInterpolator = this.interpolator = RecyclerViewParts.quinticInterpolator();
        this.running = false;
        this.postPending = false;
        this.scroller = new OverScroller(recyclerView.getContext(), defaultInterpolator);
    }

    /**
     * Starts a fling from the given velocities using the default quintic interpolator. Any
     * interpolator left by an earlier smoothScrollBy is replaced first.
     */
    public final void fling(int velocityX, int velocityY) {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerViewParts.setScrollState(recyclerView, RecyclerView.SCROLL_STATE_SETTLING);
        this.lastY = 0;
        this.lastX = 0;
        Interpolator current = this.interpolator;
        Interpolator defaultInterpolator = RecyclerViewParts.quinticInterpolator();
        if (current != defaultInterpolator) {
            this.interpolator = defaultInterpolator;
            this.scroller = new OverScroller(recyclerView.getContext(), defaultInterpolator);
        }
        // The fling starts at 0,0 with unbounded limits on both axes. How far the list moves is
        // decided by what scrollStep and nested parents consume each frame, not by the scroller's
        // bounds.
        this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postIfNeeded();
    }

    public final void postIfNeeded() {
        if (this.running) {
            this.postPending = true;
            return;
        }
        View view = this.recyclerView;
        // Removing first ensures at most one pending post of this runnable on the view.
        view.removeCallbacks(this);
        view.postOnAnimation(this);
    }

    /**
     * A duration of Integer.MIN_VALUE asks for one derived from the distance, and a null
     * interpolator means the quintic default.
     */
    public final void smoothScrollBy(int dx, int dy, int duration, BaseInterpolator interpolator) {
        Interpolator resolvedInterpolator = interpolator;
        RecyclerView recyclerView = this.recyclerView;
        if (duration == Integer.MIN_VALUE) {
            int absDx = Math.abs(dx);
            int absDy = Math.abs(dy);
            int width;
            if (absDx > absDy) {
                width = recyclerView.getWidth();
            } else {
                width = recyclerView.getHeight();
                absDx = absDy;
            }
            // Uses the longer axis against the view's size on that axis. For example, dy 600 on a
            // 1200-high view with dx 0 gives (0.5 + 1) * 300 = 450 ms. The result is capped at
            // 2000 ms, reached at about 5.67 view sizes. A zero-sized view gives Infinity and so
            // 2000, but with zero distance too, NaN casts to 0.
            duration = Math.min((int) (((float) absDx / width + 1.0F) * 300.0F), 2000);
        }
        if (interpolator == null) {
            resolvedInterpolator = RecyclerViewParts.quinticInterpolator();
        }
        if (this.interpolator != resolvedInterpolator) {
            this.interpolator = resolvedInterpolator;
            this.scroller = new OverScroller(recyclerView.getContext(), resolvedInterpolator);
        }
        this.lastY = 0;
        this.lastX = 0;
        RecyclerViewParts.setScrollState(recyclerView, RecyclerView.SCROLL_STATE_SETTLING);
        this.scroller.startScroll(0, 0, dx, dy, duration);
        postIfNeeded();
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        // consumed, nestedOffsets and unconsumed are the same array, the view's reusable int pair. Each step
        // zeroes it before a call writes into it, and reads it before the next call overwrites it.
        int[] consumed = RecyclerViewParts.reusableIntPair(recyclerView);
        // Without a layout manager, the animation is cancelled and no further frame is posted.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.removeCallbacks(this);
            this.scroller.abortAnimation();
            return;
        }
        // Clears any post request from earlier frames and marks run as active, so postIfNeeded
        // calls made during this frame are deferred to the end.
        this.postPending = false;
        this.running = true;
        RecyclerViewParts.consumePendingUpdateOperations(recyclerView);
        OverScroller overScroller = this.scroller;
        // computeScrollOffset returns false once the animation has ended. No scrolling happens
        // then, and the flinger goes idle below unless a post is pending.
        if (overScroller.computeScrollOffset()) {
            int currX = overScroller.getCurrX();
            int currY = overScroller.getCurrY();
            int dx = currX - this.lastX;
            int dy = currY - this.lastY;
            this.lastX = currX;
            this.lastY = currY;
            // Stretch edge effects may take part of the delta first. The returned values are what
            // is still to be scrolled.
            int scrollX = RecyclerViewParts.consumeFlingInHorizontalStretch(recyclerView, dx);
            int scrollY = RecyclerViewParts.consumeFlingInVerticalStretch(recyclerView, dy);
            int[] nestedOffsets = consumed;
            nestedOffsets[0] = 0;
            nestedOffsets[1] = 0;
            // Type 1 is a non-touch (fling) nested scroll. A parent may consume part of the delta
            // first, and that part is taken off before the list scrolls.
            if (recyclerView.dispatchNestedPreScroll(scrollX, scrollY, nestedOffsets, null, 1)) {
                scrollX -= consumed[0];
                scrollY -= consumed[1];
            }
            // Edge effects are touched only in other modes.
            if (recyclerView.getOverScrollMode() != View.OVER_SCROLL_NEVER) {
                RecyclerViewParts.considerReleasingGlowsOnScroll(recyclerView, scrollX, scrollY);
            }
            int consumedX;
            int consumedY;
            // The list itself moves only when it has an adapter. Without one, consumedX and
            // consumedY stay 0 and the whole delta goes on to nested parents.
            if (recyclerView.getAdapter() != null) {
                consumed[0] = 0;
                consumed[1] = 0;
                RecyclerViewParts.scrollStep(recyclerView, scrollX, scrollY, consumed);
                consumedX = consumed[0];
                consumedY = consumed[1];
                scrollX -= consumedX;
                scrollY -= consumedY;
                RecyclerView.SmoothScroller effect = RecyclerViewParts.smoothScroller(recyclerView);
                // A running smooth scroller whose target lies past the end after the data shrank
                // is clamped to the last item, so target 50 with 20 items becomes 19. With no
                // items left, it is stopped.
                if (effect != null && !effect.isPendingInitialRun() && effect.isRunning()) {
                    int itemCount = RecyclerViewParts.stateItemCount(recyclerView);
                    if (itemCount == 0) {
                        RecyclerViewParts.stop(effect);
                    } else if (effect.getTargetPosition() >= itemCount) {
                        effect.setTargetPosition(itemCount - 1);
                        RecyclerViewParts.onAnimation(effect, consumedX, consumedY);
                    } else {
                        RecyclerViewParts.onAnimation(effect, consumedX, consumedY);
                    }
                }
            } else {
                consumedX = 0;
                consumedY = 0;
            }
            if (recyclerView.getItemDecorationCount() != 0) {
                recyclerView.invalidate();
            }
            int[] unconsumed = consumed;
            unconsumed[0] = 0;
            unconsumed[1] = 0;
            recyclerView.dispatchNestedScroll(consumedX, consumedY, scrollX, scrollY, null, 1, unconsumed);
            // Whatever dispatchNestedScroll left in the shared array is the distance still unconsumed on each axis.
            int remainingX = scrollX - consumed[0];
            int remainingY = scrollY - consumed[1];
            // onScrolled listeners are told only when the list itself moved this frame.
            if (consumedX != 0 || consumedY != 0) {
                RecyclerViewParts.dispatchOnScrolled(recyclerView, consumedX, consumedY);
            }
            // Redraws so the scroll bars show the new position.
            recyclerView.invalidate();
            int atFinalX = overScroller.getCurrX() == overScroller.getFinalX() ? 1 : 0;
            int atFinalY = overScroller.getCurrY() == overScroller.getFinalY() ? 1 : 0;
            // done is 0, meaning keep animating, only while the scroller is unfinished and some
            // axis neither reached its final value nor left distance over. For a vertical fling
            // that hits the list end, X sits at its final 0 and remainingY is nonzero. Both
            // clauses are then false, so done is 1 and the fling stops early.
            int done = !overScroller.isFinished() && (atFinalX == 0 && remainingX == 0 || atFinalY == 0 && remainingY == 0) ? 0 : 1;
            RecyclerView.SmoothScroller effect = RecyclerViewParts.smoothScroller(recyclerView);
            // A smooth scroller still waiting for its first run also keeps frames coming, even
            // when the fling itself is done.
            if (effect != null && effect.isPendingInitialRun() || done == 0) {
                postIfNeeded();
                RecyclerViewParts.postFromTraversal(recyclerView, consumedX, consumedY);
            } else {
                if (recyclerView.getOverScrollMode() != View.OVER_SCROLL_NEVER) {
                    // Hands the remaining velocity to the edge effect on the side of the leftover
                    // delta. velocity is reused as the Y value.
                    int velocity = (int) overScroller.getCurrVelocity();
                    int velocityX;
                    if (remainingX < 0) {
                        velocityX = -velocity;
                    } else if (remainingX > 0) {
                        velocityX = velocity;
                    } else {
                        velocityX = 0;
                    }
                    // The Y sign follows remainingY: negative flips velocity, zero clears it, and
                    // positive leaves it as is.
                    if (remainingY < 0) {
                        velocity = -velocity;
                    } else if (remainingY <= 0) {
                        velocity = 0;
                    }
                    // Each edge effect absorbs only when finished, so a running one is not
                    // restarted.
                    RecyclerViewParts.absorbGlows(recyclerView, velocityX, velocity);
                }
                RecyclerViewParts.clearPrefetchPositions(recyclerView);
            }
            // setFrameContentVelocity exists only from API 35, so older devices skip reporting the
            // scroll speed.
            if (Build.VERSION.SDK_INT >= 35) {
                recyclerView.setFrameContentVelocity(Math.abs(overScroller.getCurrVelocity()));
            }
        }
        // Runs even when computeScrollOffset was false, so a smooth scroller still waiting for its
        // first run gets a zero-distance onAnimation call and can start.
        RecyclerView.SmoothScroller effect = RecyclerViewParts.smoothScroller(recyclerView);
        if (effect != null && effect.isPendingInitialRun()) {
            RecyclerViewParts.onAnimation(effect, 0, 0);
        }
        this.running = false;
        // A post requested during this frame is honoured now that running is false. Otherwise go
        // idle.
        if (this.postPending) {
            recyclerView.removeCallbacks(this);
            recyclerView.postOnAnimation(this);
            return;
        }
        // Reached only with no post pending. The list goes idle, and the non-touch (type 1) nested
        // scroll is stopped.
        RecyclerViewParts.setScrollState(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
        recyclerView.stopNestedScroll(1);
    }
}
