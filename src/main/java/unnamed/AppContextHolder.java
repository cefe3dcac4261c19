package unnamed;

import android.content.Context;
import android.util.TypedValue;

import com.sylador.tvwebbrowser.TVBro;

/**
 * Static holders of the application, set once when it starts.
 */
public final class AppContextHolder {
    /** True while the search engine may not be changed: the stored one is kept. */
    public static boolean searchEngineLocked;
    public static TVBro appContext;
    /** False until the application has started. */
    public static boolean initialized;

    private AppContextHolder() {
    }

    /** The colour that the context's theme gives attr. */
    public static int resolveColor2(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
