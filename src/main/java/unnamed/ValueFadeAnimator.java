package unnamed;

import android.animation.ValueAnimator;

/**
 * A value animator and its phase; TaskRunnable kind 11 fades the value out to 0. state: 1 while it
 * runs, 2 when it waits to fade, 3 once fading out.
 */
public final class ValueFadeAnimator {
    public final ValueAnimator animator;
    public byte state;

    public ValueFadeAnimator(ValueAnimator animator) {
        this.animator = animator;
    }
}
