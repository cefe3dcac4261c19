package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.WeakHashMap;

/**
 * Drives fling and smooth scrolling of one RecyclerView and reposts itself each animation frame
 * until done. The scroller always starts at 0,0, so lastX and lastY turn its absolute positions
 * into per-frame deltas.
 */
public final class ViewFlinger implements Runnable {
    public int lastX;
    public int lastY;
    public final RecyclerView recyclerView;
    public Interpolator interpolator;
    public boolean running;
    public boolean postPending;
    public OverScroller scroller;

    public ViewFlinger(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The scroller is built with the stored interpolator, so later calls can compare by
        // reference and rebuild only on change.
        ScrollInterpolator defaultInterpolator = (ScrollInterpolator) (this.interpolator = RecyclerView.M0);
        this.running = false;
        this.postPending = false;
        this.scroller = new OverScroller(recyclerView.getContext(), defaultInterpolator);
    }

    public final void fling(int velocityX, int velocityY) {
        RecyclerView recyclerView = this.recyclerView;
        // 2 is SCROLL_STATE_SETTLING.
        recyclerView.setScrollState(2);
        this.lastY = 0;
        this.lastX = 0;
        Interpolator current = this.interpolator;
        ScrollInterpolator defaultInterpolator = RecyclerView.M0;
        // A previous smoothScrollBy may have installed another interpolator. Fling always uses the
        // default one.
        if (current != defaultInterpolator) {
            this.interpolator = defaultInterpolator;
            this.scroller = new OverScroller(recyclerView.getContext(), defaultInterpolator);
        }
        // No bounds on either axis: RecyclerView consumption, not the scroller, decides where
        // movement stops.
        this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postIfNeeded();
    }

    public final void postIfNeeded() {
        // While run is executing, only set postPending, because run reposts itself at its end.
        // Otherwise any queued callback is removed first, so at most one is ever posted.
        if (this.running) {
            this.postPending = true;
            return;
        }
        View view = this.recyclerView;
        view.removeCallbacks(this);
        WeakHashMap cache = ViewCompatState.viewMap;
        view.postOnAnimation(this);
    }

    public final void smoothScrollBy(int dx, int dy, int duration, BaseInterpolator interpolator) {
        Interpolator resolvedInterpolator = interpolator;
        RecyclerView recyclerView = this.recyclerView;
        // Integer.MIN_VALUE asks for a duration derived from distance along the dominant axis:
        // (distance / size + 1) * 300 ms, capped at 2000. For example, dx 540 on a 1080-wide view
        // gives 450 ms. A zero-size view gives 2000, or 0 when the distance is also 0.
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
            duration = Math.min((int) (((float) absDx / width + 1.0F) * 300.0F), 2000);
        }
        if (interpolator == null) {
            resolvedInterpolator = RecyclerView.M0;
        }
        if (this.interpolator != resolvedInterpolator) {
            this.interpolator = resolvedInterpolator;
            this.scroller = new OverScroller(recyclerView.getContext(), resolvedInterpolator);
        }
        // Reset before startScroll, which also starts from 0,0.
        this.lastY = 0;
        this.lastX = 0;
        recyclerView.setScrollState(2);
        this.scroller.startScroll(0, 0, dx, dy, duration);
        postIfNeeded();
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        // consumed, nestedOffsets and unconsumed are the same array, recyclerView.z0. Each step
        // zeroes it before a call writes into it, and reads it before the next call overwrites it.
        int[] consumed = recyclerView.z0;
        // Without recyclerView.u, the animation is cancelled and no further frame is posted.
        if (recyclerView.u == null) {
            recyclerView.removeCallbacks(this);
            this.scroller.abortAnimation();
            return;
        }
        this.postPending = false;
        // While running is set, postIfNeeded defers to the repost at the end of this frame.
        this.running = true;
        recyclerView.n();
        OverScroller overScroller = this.scroller;
        if (overScroller.computeScrollOffset()) {
            int currX = overScroller.getCurrX();
            int currY = overScroller.getCurrY();
            int dx = currX - this.lastX;
            int dy = currY - this.lastY;
            this.lastX = currX;
            this.lastY = currY;
            int scrollX = RecyclerView.m(dx, recyclerView.P, recyclerView.R, recyclerView.getWidth());
            int scrollY = RecyclerView.m(dy, recyclerView.Q, recyclerView.S, recyclerView.getHeight());
            int[] nestedOffsets = recyclerView.z0;
            nestedOffsets[0] = 0;
            nestedOffsets[1] = 0;
            if (recyclerView.t(scrollX, scrollY, 1, nestedOffsets, null)) {
                scrollX -= consumed[0];
                scrollY -= consumed[1];
            }
            // Mode 2 is OVER_SCROLL_NEVER. Edge effects are touched only in other modes.
            if (recyclerView.getOverScrollMode() != 2) {
                recyclerView.l(scrollX, scrollY);
            }
            int consumedX;
            int consumedY;
            if (recyclerView.t != null) {
                consumed[0] = 0;
                consumed[1] = 0;
                recyclerView.g0(scrollX, scrollY, consumed);
                consumedX = consumed[0];
                consumedY = consumed[1];
                scrollX -= consumedX;
                scrollY -= consumedY;
                SmoothScrollTask effect = recyclerView.u.e;
                // Keeps the target inside the item count: stop when there are no items, otherwise
                // clamp to the last index. For example, target 10 with 8 items becomes 7.
                if (effect != null && !effect.pendingStart && effect.active) {
                    int itemCount = recyclerView.n0.b();
                    if (itemCount == 0) {
                        effect.stop();
                    } else if (effect.targetPosition >= itemCount) {
                        effect.targetPosition = itemCount - 1;
                        effect.onStep(consumedX, consumedY);
                    } else {
                        effect.onStep(consumedX, consumedY);
                    }
                }
            } else {
                consumedX = 0;
                consumedY = 0;
            }
            if (!recyclerView.w.isEmpty()) {
                recyclerView.invalidate();
            }
            int[] unconsumed = recyclerView.z0;
            unconsumed[0] = 0;
            unconsumed[1] = 0;
            recyclerView.u(consumedX, consumedY, scrollX, scrollY, null, 1, unconsumed);
            // Whatever u left in the shared array is the distance still unconsumed on each axis.
            int remainingX = scrollX - consumed[0];
            int remainingY = scrollY - consumed[1];
            if (consumedX != 0 || consumedY != 0) {
                recyclerView.v(consumedX, consumedY);
            }
            if (!RecyclerView.c(recyclerView)) {
                recyclerView.invalidate();
            }
            int atFinalX = overScroller.getCurrX() == overScroller.getFinalX() ? 1 : 0;
            int atFinalY = overScroller.getCurrY() == overScroller.getFinalY() ? 1 : 0;
            // Keep going only while the scroller is unfinished and some axis that has not reached
            // its final position had its whole delta consumed. Leftover delta means an edge was
            // hit.
            int done = !overScroller.isFinished() && (atFinalX == 0 && remainingX == 0 || atFinalY == 0 && remainingY == 0) ? 0 : 1;
            SmoothScrollTask effect = recyclerView.u.e;
            // A pending start forces another frame even when the scroll itself is done.
            if (effect != null && effect.pendingStart || done == 0) {
                postIfNeeded();
                ScrollPrefetcher scrollListener = recyclerView.l0;
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, consumedX, consumedY);
                }
            } else {
                if (recyclerView.getOverScrollMode() != 2) {
                    // Hands the remaining velocity to the edge effect on the side of the leftover
                    // delta. velocity is reused as the Y value. onAbsorb is called only on an
                    // effect that is already finished, so a running one is not restarted.
                    int velocity = (int) overScroller.getCurrVelocity();
                    int velocityX;
                    if (remainingX < 0) {
                        velocityX = -velocity;
                    } else if (remainingX > 0) {
                        velocityX = velocity;
                    } else {
                        velocityX = 0;
                    }
                    if (remainingY < 0) {
                        velocity = -velocity;
                    } else if (remainingY <= 0) {
                        velocity = 0;
                    }
                    if (velocityX < 0) {
                        recyclerView.x();
                        if (recyclerView.P.isFinished()) {
                            recyclerView.P.onAbsorb(-velocityX);
                        }
                    } else if (velocityX > 0) {
                        recyclerView.y();
                        if (recyclerView.R.isFinished()) {
                            recyclerView.R.onAbsorb(velocityX);
                        }
                    }
                    if (velocity < 0) {
                        recyclerView.z();
                        if (recyclerView.Q.isFinished()) {
                            recyclerView.Q.onAbsorb(-velocity);
                        }
                    } else if (velocity > 0) {
                        recyclerView.w();
                        if (recyclerView.S.isFinished()) {
                            recyclerView.S.onAbsorb(velocity);
                        }
                    }
                    if (velocityX != 0 || velocity != 0) {
                        recyclerView.postInvalidateOnAnimation();
                    }
                }
                // At the end of an animation, prefetch positions are reset to -1 and the count to
                // 0.
                PrefetchRegistry childHelper = recyclerView.m0;
                int[] offsets = childHelper.positions;
                if (offsets != null) {
                    Arrays.fill(offsets, -1);
                }
                childHelper.count = 0;
            }
            if (Build.VERSION.SDK_INT >= 35) {
                Api35Helper.setFrameVelocity(recyclerView, Math.abs(overScroller.getCurrVelocity()));
            }
        }
        SmoothScrollTask effect = recyclerView.u.e;
        // A pending start gets a zero step even when the scroller has finished.
        if (effect != null && effect.pendingStart) {
            effect.onStep(0, 0);
        }
        this.running = false;
        // A post requested during this frame is honoured now that running is false. Otherwise go
        // idle (0 is SCROLL_STATE_IDLE).
        if (this.postPending) {
            recyclerView.removeCallbacks(this);
            WeakHashMap cache = ViewCompatState.viewMap;
            recyclerView.postOnAnimation(this);
            return;
        }
        recyclerView.setScrollState(0);
        recyclerView.o0(1);
    }
}
