package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.InputDevice;

import com.sylador.tvwebbrowser.TVBro;

/**
 * Static holders of the application, set once when it starts.
 */
public final class AppContextHolder {
    /** True while the search engine may not be changed: the stored one is kept. */
    public static boolean searchEngineLocked;
    public static TVBro appContext;
    /** The application's settings. */
    public static AppSettings instance;
    /** False until the application has started. */
    public static boolean initialized;
    /** True while the restricted (kids) profile is on; its downloads are marked as the kids'. */
    public static boolean restrictedMode;

    private AppContextHolder() {
    }

    /** The colour that the context's theme gives attr. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /** True for input from a joystick-class source: a gamepad's stick or hat. */
    public static boolean isJoystickSource(int source) {
        return (source & InputDevice.SOURCE_CLASS_JOYSTICK) != 0;
    }
}
