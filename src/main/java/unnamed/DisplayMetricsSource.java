package unnamed;

import android.graphics.Rect;
import android.view.Display;

/** Gecko's view of the displays: each one's density, rotation and window bounds by display id. */
public interface DisplayMetricsSource {
    float getDisplayDensity(int displayId);

    int getDisplayDensityDpi(int displayId);

    Display getDisplay2(int displayId);

    Rect getWindowBounds(int displayId);

    int getDisplayRotation(int displayId);

    void onDisplayRemoved(int displayId);
}
