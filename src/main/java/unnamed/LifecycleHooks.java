package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * A listener of a view's animation as androidx's animator calls it: reset as it starts, end when
 * it ends; onStart and onStop bracket the listener's own use.
 */
public interface LifecycleHooks extends ViewPropertyAnimatorListener {
    void onStart();

    void onStop();

    void reset();

    void end();

    @Override
    default void onAnimationStart(View view) {
        reset();
    }

    @Override
    default void onAnimationEnd(View view) {
        end();
    }

    @Override
    default void onAnimationCancel(View view) {
    }
}
