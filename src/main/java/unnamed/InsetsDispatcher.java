package unnamed;

import android.view.View;
import android.view.WindowInsetsAnimation;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Collections;

/**
 * Tells a view's insets animation callbacks, and those of its children, how far an animation has
 * gone (the dispatch of androidx.core's insets animation, package-private there), through the
 * platform's dispatch that those callbacks are set on.
 */
public final class InsetsDispatcher {
    private InsetsDispatcher() {
    }

    public static void dispatchProgress(View view, WindowInsetsCompat insets, WindowInsetsAnimationCompat animation) {
        WindowInsetsAnimation running = new WindowInsetsAnimation(animation.getTypeMask(), animation.getInterpolator(),
                animation.getDurationMillis());
        running.setFraction(animation.getFraction());
        running.setAlpha(animation.getAlpha());
        view.dispatchWindowInsetsAnimationProgress(insets.toWindowInsets(), Collections.singletonList(running));
    }
}
