package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * View lookups as the bindings make them.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The view with the id among root's descendants, or null. */
    public static View findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    /** The colour that the theme attribute attr names. */
    public static int resolveColor(android.content.Context context, int attr) {
        return AppContextHolder.resolveColor2(context, attr);
    }
}
