package unnamed;

import android.graphics.PointF;

/** The page view under the TV cursor: it scrolls, and hears where the cursor moves. */
public interface CursorListener {
    /** Scrolls the page under at by dx, dy px; smooth lets the page animate it. */
    void scrollBy(int dx, int dy, PointF at, boolean smooth);

    /** Ends a scroll under way. */
    void stopScroll();

    void onMoveStart(float x, float y);

    /** The cursor is at x, y; touching while a touch is down there. */
    void onMove(float x, float y, boolean touching);
}
