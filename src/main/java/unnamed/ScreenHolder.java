package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of the browser screen.
 */
public final class ScreenHolder {
    public final RelativeLayout rootLayout;
    /** Holds the current tab's page view. */
    public final FrameLayout contentView;
    public final TextView titleView;

    public ScreenHolder(Activity activity) {
        this.rootLayout = activity.findViewById(ViewIds.rlRoot);
        this.contentView = activity.findViewById(ViewIds.flWebViewContainer);
        this.titleView = activity.findViewById(ViewIds.tvTitle);
    }
}
