/*
 * One class serves both toolbar buttons: kind 0 hides the panel view, and any other kind launches
 * the system's view-downloads intent.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.PhoneDownloadsView;

/** The phone downloads panel's toolbar; kind 0: back hides the panel, 1: opens the system's downloads folder. */
public final class ToolbarClickListener implements View.OnClickListener {
    public final PhoneDownloadsView view;
    public final byte kind;

    public ToolbarClickListener(PhoneDownloadsView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (this.kind == 0) {
            this.view.hide();
            return;
        }
        // NEW_TASK lets the start work even when the view's context is not an activity, where
        // Android requires that flag.
        this.view.getContext().startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
