package androidx.appcompat.widget;

import android.os.Handler;
import android.widget.PopupWindow;

/**
 * Reaches the package-private members of ListPopupWindow that the library copy
 * unnamed.PopupTouchListener reads; it sits in appcompat's own package because nothing outside
 * it can reach them.
 */
public final class ListPopupParts {
    private ListPopupParts() {
    }

    public static Runnable resizePopupRunnable(ListPopupWindow window) {
        return window.mResizePopupRunnable;
    }

    public static Handler handler(ListPopupWindow window) {
        return window.mHandler;
    }

    public static PopupWindow popup(ListPopupWindow window) {
        return window.mPopup;
    }
}
