package unnamed;

import android.app.Activity;
import android.view.Display;
import android.view.WindowManager;

/**
 * The player window's display mode: source is the video's frame rate and target the display mode
 * picked for it, both null while none is; setMode asks the window for a mode, 0 for the system's
 * own choice.
 */
public final class WindowController {
    public final Activity activity;
    public Float source;
    public Display.Mode target;

    public WindowController(Activity activity) {
        this.activity = activity;
    }

    public final void setMode(int modeId) {
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        if (attributes.preferredDisplayModeId != modeId) {
            attributes.preferredDisplayModeId = modeId;
            this.activity.getWindow().setAttributes(attributes);
        }
    }
}
