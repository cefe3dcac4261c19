package unnamed;

import android.app.Activity;

/** An action picked on a download's row, run on its record. */
public interface RecordAction {
    void perform(Activity activity, DownloadItem record);
}
