package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * A list's auto-scroll while a touch rests near its edge, as TaskRunnable kind 1 drives it frame by
 * frame: the speed ramps up from start, and down again once an end time is set.
 */
public final class FlingScroller {
    public final AbsListView list;
    public final View touchView;
    public final Ramp state = new Ramp();
    public boolean running;
    public boolean firstFrame;
    /** A cancel event goes to the touched view once before the list scrolls. */
    public boolean sendCancel;

    public FlingScroller(AbsListView list) {
        this.list = list;
        this.touchView = list;
    }

    /** Whether the list can still scroll the way the velocity points. */
    public final boolean isActive() {
        float velocity = this.state.velocity;
        return velocity != 0.0f && this.list.canScrollList(velocity > 0.0f ? 1 : -1);
    }

    /** The ramp of the scroll speed over time, in milliseconds. */
    public static final class Ramp {
        public long startTime;
        /** -1 while no end is requested. */
        public long endTime = -1L;
        public long lastTime;
        /** The value reached when the end was requested. */
        public float scale;
        public long rampUp = 500L;
        public long duration = 500L;
        public float velocity;

        /** 0 to 0.5 while ramping up, then up to 1 while ramping down after the end time. */
        public final float interpolate(long now) {
            if (now < this.startTime) {
                return 0.0f;
            }
            if (this.endTime < 0L || now < this.endTime) {
                return 0.5f * clamp((now - this.startTime) / (float) this.rampUp);
            }
            return (1.0f - this.scale) + this.scale * clamp((now - this.endTime) / (float) this.duration);
        }

        private static float clamp(float value) {
            return value < 0.0f ? 0.0f : Math.min(value, 1.0f);
        }
    }
}
