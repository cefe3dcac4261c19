/*
 * Depending on the constructor, either runs a group of view animators as one unit or fakes a
 * two-finger pinch on a view. In the animator form, startAnimations gives each animator its
 * duration, interpolator and a shared listener and starts it; the inner adapter turns the many
 * callbacks into one start and one end, and cancelAnimations stops the group. In the pinch form,
 * start sends the down events for both fingers and posts a task that carries the gesture on, with
 * dispatchTouch building each event and sending it through the sink.
 */
package unnamed;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BaseInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Constructor decides field roles. The no-arg form holds a list of animators in targetView.
 * The other form drives pinch touches into a FrameLayout through an EventSink.
 */
public final class TouchSimulator {
    public final Object animationCallback;
    public Object dispatcher;
    public Object pendingAction;
    public boolean running;
    public final Object targetView;
    /**
     * In the animator form this is the duration in milliseconds, with -1 meaning none is set; in
     * the pinch form it is the gesture down time, 0 until start runs.
     */
    public long downTime;

    public TouchSimulator() {
        this.downTime = -1L;
        this.targetView = new ArrayList<>();
        // Passes the animators' first start and their last end to the listener in pendingAction.
        this.animationCallback = new ViewPropertyAnimatorListenerAdapter() {
            // Ensures that only the first animator start of each run is forwarded.
            private boolean started;
            // Counts end callbacks across all animators and is compared with the list size, so the
            // forwarded end waits for every animator.
            private int ended;

            @Override
            public void onAnimationStart(View view) {
                if (this.started) {
                    return;
                }
                this.started = true;
                if (pendingAction != null) {
                    ((ViewPropertyAnimatorListener) pendingAction).onAnimationStart(null);
                }
            }

            @Override
            public void onAnimationEnd(View view) {
                if (++this.ended == ((ArrayList) targetView).size()) {
                    if (pendingAction != null) {
                        ((ViewPropertyAnimatorListener) pendingAction).onAnimationEnd(null);
                    }
                    // Resetting both counters and running lets the same group be started again and
                    // report afresh.
                    this.ended = 0;
                    this.started = false;
                    running = false;
                }
            }
        };
    }

    public TouchSimulator(FrameLayout view, EventSink eventSink) {
        this.targetView = view;
        this.dispatcher = eventSink;
        this.running = true;
        // downTime keeps its default of 0 here, the value start requires before it proceeds.
        this.animationCallback = new TaskRunnable(this, (byte) 21);
    }

    public final void cancelAnimations() {
        if (!this.running) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : (ArrayList<ViewPropertyAnimatorCompat>) this.targetView) {
            animator.cancel();
        }
        this.running = false;
    }

    public final void dispatchTouch(int action, int pointerCount, PointF first, PointF second, long eventTime) {
        // Both pointers are always filled in; pointerCount tells MotionEvent how many to use, so
        // with 1 only the first finger is sent.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerProperties firstProperties = new MotionEvent.PointerProperties();
        firstProperties.id = 0;
        firstProperties.toolType = MotionEvent.TOOL_TYPE_FINGER;
        properties[0] = firstProperties;
        MotionEvent.PointerProperties secondProperties = new MotionEvent.PointerProperties();
        secondProperties.id = 1;
        secondProperties.toolType = MotionEvent.TOOL_TYPE_FINGER;
        properties[1] = secondProperties;
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        MotionEvent.PointerCoords firstCoords = new MotionEvent.PointerCoords();
        firstCoords.x = first.x;
        firstCoords.y = first.y;
        firstCoords.pressure = 1.0f;
        firstCoords.size = 1.0f;
        coords[0] = firstCoords;
        MotionEvent.PointerCoords secondCoords = new MotionEvent.PointerCoords();
        secondCoords.x = second.x;
        secondCoords.y = second.y;
        secondCoords.pressure = 1.0f;
        secondCoords.size = 1.0f;
        coords[1] = secondCoords;
        // Every event shares the gesture's downTime, with pressure and size 1 and no meta state.
        MotionEvent event = MotionEvent.obtain(this.downTime, eventTime, action, pointerCount, properties, coords, 0, 0, 1.0f, 1.0f, 0, 0, 0, 0);
        try {
            ((EventSink) this.dispatcher).dispatch(event);
        } finally {
            // Recycling in finally returns the event to the pool even if dispatch throws, so the
            // sink must not keep the event after dispatch returns.
            event.recycle();
        }
    }

    public final Pair computeLargeSwipeRange() {
        View view = (FrameLayout) this.targetView;
        // Two points 5% of the height either way from the center, along the diagonal. Example: a
        // 1000 by 800 view gives an offset of 40, so (460, 360) and (540, 440).
        float offset = view.getHeight() * 0.05f;
        return new Pair(new PointF(view.getWidth() / 2.0f - offset, view.getHeight() / 2.0f - offset), new PointF(view.getWidth() / 2.0f + offset, view.getHeight() / 2.0f + offset));
    }

    public final Pair computeSmallSwipeRange() {
        View view = (FrameLayout) this.targetView;
        // Same as the large range with half the offset: the 1000 by 800 view gives an offset of
        // 20, so (480, 380) and (520, 420).
        float offset = view.getHeight() * 0.025f;
        return new Pair(new PointF(view.getWidth() / 2.0f - offset, view.getHeight() / 2.0f - offset), new PointF(view.getWidth() / 2.0f + offset, view.getHeight() / 2.0f + offset));
    }

    public final void start(boolean isSmall, Runnable gestureListener) {
        // Proceeds only while downTime is 0; once it is set below, later calls return at once.
        if (this.downTime != 0) {
            return;
        }
        // running holds the small/large choice here: true pinches in from the large range to the
        // small one, false out from the small range to the large one, as TaskRunnable kind 21
        // moves the fingers.
        this.running = isSmall;
        this.pendingAction = gestureListener;
        this.downTime = SystemClock.uptimeMillis();
        Pair bounds = this.running ? computeLargeSwipeRange() : computeSmallSwipeRange();
        PointF first = (PointF) bounds.getFirst();
        PointF second = (PointF) bounds.getSecond();
        // The first finger goes down alone, then both fingers are reported at the same two points.
        dispatchTouch(MotionEvent.ACTION_DOWN, 1, first, second, this.downTime);
        dispatchTouch(261, 2, first, second, this.downTime);
        ((FrameLayout) this.targetView).post((TaskRunnable) this.animationCallback);
    }

    public final void startAnimations() {
        // Skipped while a run is in progress; running is cleared by the adapter after the last end
        // or by cancelAnimations.
        if (this.running) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : (ArrayList<ViewPropertyAnimatorCompat>) this.targetView) {
            long duration = this.downTime;
            // A negative value leaves each animator's own duration in place.
            if (duration >= 0L) {
                animator.setDuration(duration);
            }
            BaseInterpolator interpolator = (BaseInterpolator) this.dispatcher;
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            // The adapter is attached only when a listener is waiting, so without pendingAction
            // running stays true until cancelAnimations.
            if (this.pendingAction != null) {
                animator.setListener((ViewPropertyAnimatorListener) this.animationCallback);
            }
            animator.start();
        }
        this.running = true;
    }
}
