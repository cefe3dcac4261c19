package unnamed;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BaseInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Constructor decides field roles. The no-arg form holds a list of fr2 animators in targetView.
 * The other form drives pinch touches into a FrameLayout through an EventSink.
 */
public final class TouchSimulator {
    public final Object animationCallback;
    public Object dispatcher;
    public Object pendingAction;
    public boolean running;
    public final Object targetView;
    public long downTime;

    public TouchSimulator() {
        // -1 means no start delay; startAnimations applies downTime only when it is >= 0.
        this.downTime = -1L;
        this.animationCallback = new AnimationCallback(this);
        this.targetView = new ArrayList<>();
    }

    public TouchSimulator(FrameLayout tabContentFragment, EventSink touchInjectionClient) {
        this.targetView = tabContentFragment;
        this.dispatcher = touchInjectionClient;
        this.running = true;
        this.animationCallback = new TaskRunnable(this, (byte) 21);
    }

    public final void cancelAnimations() {
        if (!this.running) {
            return;
        }
        for (fr2 animator : (ArrayList<fr2>) this.targetView) {
            animator.b();
        }
        this.running = false;
    }

    public final void dispatchTouch(int i, int i2, PointF pointF, PointF pointF2, long j) {
        // Both pointers are fingers (tool type 1) at full pressure.
        MotionEvent.PointerProperties[] pointerPropertiesArr = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerProperties pointerProperties = new MotionEvent.PointerProperties();
        pointerProperties.id = 0;
        pointerProperties.toolType = 1;
        pointerPropertiesArr[0] = pointerProperties;
        MotionEvent.PointerProperties pointerProperties2 = new MotionEvent.PointerProperties();
        pointerProperties2.id = 1;
        pointerProperties2.toolType = 1;
        pointerPropertiesArr[1] = pointerProperties2;
        MotionEvent.PointerCoords[] pointerCoordsArr = new MotionEvent.PointerCoords[2];
        MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
        pointerCoords.x = pointF.x;
        pointerCoords.y = pointF.y;
        pointerCoords.pressure = 1.0f;
        pointerCoords.size = 1.0f;
        pointerCoordsArr[0] = pointerCoords;
        MotionEvent.PointerCoords pointerCoords2 = new MotionEvent.PointerCoords();
        pointerCoords2.x = pointF2.x;
        pointerCoords2.y = pointF2.y;
        pointerCoords2.pressure = 1.0f;
        pointerCoords2.size = 1.0f;
        pointerCoordsArr[1] = pointerCoords2;
        MotionEvent obtain = MotionEvent.obtain(this.downTime, j, i, i2, pointerPropertiesArr, pointerCoordsArr, 0, 0, 1.0f, 1.0f, 0, 0, 0, 0);
        try {
            ((EventSink) this.dispatcher).a(obtain);
        } finally {
            obtain.recycle();
        }
    }

    public final KeyAxisPair computeLargeSwipeRange() {
        View view = (FrameLayout) this.targetView;
        // Two points symmetric about the centre, offset by 5% of height on both axes. Example:
        // 1000x800 gives (460,360) and (540,440).
        float height = view.getHeight() * 0.05f;
        return new KeyAxisPair(new PointF(view.getWidth() / 2.0f - height, view.getHeight() / 2.0f - height), new PointF(view.getWidth() / 2.0f + height, view.getHeight() / 2.0f + height));
    }

    public final KeyAxisPair computeSmallSwipeRange() {
        View view = (FrameLayout) this.targetView;
        // Half the large offset. Example: 1000x800 gives (480,380) and (520,420).
        float height = view.getHeight() * 0.025f;
        return new KeyAxisPair(new PointF(view.getWidth() / 2.0f - height, view.getHeight() / 2.0f - height), new PointF(view.getWidth() / 2.0f + height, view.getHeight() / 2.0f + height));
    }

    public final void start(boolean isSmall, GestureListener gestureListener) {
        // Proceeds only while downTime is 0. Setting it marks a gesture in progress, so later
        // calls return until it is reset to 0. The no-arg constructor's -1 also blocks this.
        if (this.downTime != 0) {
            return;
        }
        // running holds the small/large choice here.
        this.running = isSmall;
        this.pendingAction = gestureListener;
        this.downTime = SystemClock.uptimeMillis();
        KeyAxisPair bounds = this.running ? computeSmallSwipeRange() : computeLargeSwipeRange();
        PointF pointF = (PointF) bounds.h;
        PointF pointF2 = (PointF) bounds.i;
        // ACTION_DOWN with one pointer, then 261 = ACTION_POINTER_DOWN for pointer index 1, with
        // two pointers.
        dispatchTouch(0, 1, pointF, pointF2, this.downTime);
        dispatchTouch(261, 2, pointF, pointF2, this.downTime);
        ((FrameLayout) this.targetView).post((TaskRunnable) this.animationCallback);
    }

    public final void startAnimations() {
        // Already started; cancelAnimations clears running so animators can be restarted.
        if (this.running) {
            return;
        }
        for (fr2 animator : (ArrayList<fr2>) this.targetView) {
            long duration = this.downTime;
            if (duration >= 0L) {
                animator.c(duration);
            }
            BaseInterpolator interpolator = (BaseInterpolator) this.dispatcher;
            if (interpolator != null) {
                View view = (View) animator.a.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // The callback is attached only when pendingAction is set.
            if (this.pendingAction != null) {
                animator.d((AnimationCallback) this.animationCallback);
            }
            View view = (View) animator.a.get();
            if (view != null) {
                view.animate().start();
            }
        }
        this.running = true;
    }
}
