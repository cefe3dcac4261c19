/*
 * Static helpers that read colors and color state lists from a Context's theme, and log an error
 * when the theme lacks AppCompat's windowActionBar attribute. Both resolvers put the attribute
 * into one shared single-element array before obtainStyledAttributes. getDisabledThemeAlphaColor
 * prefers the disabled-state color of a stateful list. Otherwise it scales the theme color's alpha
 * by disabledAlpha, using a per-thread TypedValue.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

public abstract class ThemeUtils {
    /**
     * Per-thread scratch TypedValue, created on first use in each thread.
     */
    public static final ThreadLocal TYPED_VALUE_CACHE = new ThreadLocal();
    /**
     * A negated attribute means the state is absent, so this set matches disabled views.
     */
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Reused by both resolvers, and each call overwrites slot 0 before reading it.
     */
    public static final int[] TEMP_ATTR_ARRAY = new int[1];

    public static void checkAppCompatTheme(View view, Context context) {
        TypedArray a = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            // Only the presence of windowActionBar is checked; when it is missing, an error is
            // logged and nothing is thrown.
            if (a.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                return;
            }
            String message = "View " + view.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).";
            Log.e("ThemeUtils", message);
        } finally {
            // finally recycles the TypedArray on every path, including the early return.
            a.recycle();
        }
    }

    public static int getDisabledThemeAlphaColor(Context context, int attr) {
        ColorStateList csl = resolveColorStateList(context, attr);
        // A null or non-stateful list falls through to the alpha calculation.
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
        }

        ThreadLocal cache = ThemeUtils.TYPED_VALUE_CACHE;
        TypedValue tv = (TypedValue) cache.get();
        if (tv == null) {
            tv = new TypedValue();
            cache.set(tv);
        }

        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(android.R.attr.disabledAlpha, tv, true);

        float disabledAlpha = tv.getFloat();
        int baseColor = resolveThemeColor(context, attr);

        // Base alpha 255 with disabledAlpha 0.5 gives round(127.5), which is 128.
        int alpha = Math.round(Color.alpha(baseColor) * disabledAlpha);

        // The base color's RGB is kept, and only its alpha is replaced.
        int result = ColorUtils.setAlphaComponent(baseColor, alpha);
        return result;
    }

    public static int resolveThemeColor(Context context, int attr) {
        int[] attrs = ThemeUtils.TEMP_ATTR_ARRAY;
        attrs[0] = attr;

        TypedArray a = context.obtainStyledAttributes(null, attrs);
        try {
            // Returns 0 when the attribute holds no color.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        int[] attrs = ThemeUtils.TEMP_ATTR_ARRAY;
        attrs[0] = attr;

        TypedArray a = context.obtainStyledAttributes(null, attrs);
        try {
            if (a.hasValue(0)) {
                int resId = a.getResourceId(0, 0);
                // A resource id is tried through AppCompatResources first. If that gives null, or
                // the id is 0, the TypedArray's own getColorStateList is used, and it can return
                // null.
                if (resId != 0) {
                    ColorStateList result = AppCompatResources.getColorStateList(context, resId);
                    if (result != null) {
                        return result;
                    }
                }
            }
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }
}
