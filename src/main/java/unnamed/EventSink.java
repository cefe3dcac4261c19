package unnamed;

import android.view.MotionEvent;

/** Takes touch events made up for the page view, as if a finger touched it. */
public interface EventSink {
    void dispatch(MotionEvent event);
}
