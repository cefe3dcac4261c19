/*
 * Shows a short notice with an icon at the top or bottom centre of root, reusing one shared
 * NotificationView while it still belongs to that root. The view is styled and added to root only
 * once, and stored in NotificationView.current. Each call places, shows and restarts the hide
 * timer.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sylador.tvwebbrowser.widgets.NotificationView;

/**
 * Shows a notice over root, at its top or bottom, for five seconds; a new notice replaces the one
 * shown (NotificationView.current).
 */
public final class NotificationPopup {
    private NotificationPopup() {
    }

    public static void show(ViewGroup root, int iconRes, String text, boolean onTop) {
        NotificationView view = NotificationView.current;
        // A shared view under some other parent is left there; a new one is made for this root.
        if (view == null || view.getParent() != root) {
            view = new NotificationView(root.getContext());
            view.setGravity(Gravity.CENTER_VERTICAL);
            // Twelve density-independent pixels in screen pixels, e.g. 24 at density 2.0.
            int padding = (int) (12 * root.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setCompoundDrawablePadding(padding);
            view.setBackgroundColor(0xE0202124);
            view.setTextColor(0xFFFFFFFF);
            root.addView(view);
            NotificationView.current = view;
        }
        // New rules replace the old ones on every call, so a notice can switch between top and
        // bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(onTop ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(params);
        view.bringToFront();
        view.show(iconRes, text);
        // The pending hide is cancelled first, so each notice gets the full five seconds.
        view.removeCallbacks(view.hideTask);
        view.postDelayed(view.hideTask, 5000);
    }
}
