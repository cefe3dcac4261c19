package unnamed;

import android.app.Activity;

/** Runs the actions picked on download rows, while their activity lives. */
public final class DownloadEvents {
    private DownloadEvents() {
    }

    public static void dispatch(Activity activity, DownloadItem record, RecordAction action) {
        if (!activity.isFinishing()) {
            action.perform(activity, record);
        }
    }
}
