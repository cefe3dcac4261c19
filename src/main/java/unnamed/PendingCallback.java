/*
 * Runs a chosen menu action for a history entry or a download row, later, as a Runnable. The kind
 * picks how target, value and action are cast and which navigator's onMenuAction gets them.
 */
package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;
import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneDownloadsView;

/**
 * A deferred menu action chosen by kind: 7 runs a history entry's popup menu action, 24 a TV
 * download row's, 9 a phone download row's.
 */
public final class PendingCallback implements Runnable {
    public final Object target;
    public final Object value;
    public final Object action;
    public final byte kind;

    public PendingCallback(Object target, Object value, Object action, byte kind) {
        this.target = target;
        this.value = value;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 7 and any kind other than 9 or 24 take the history branch.
        switch (this.kind) {
            case 9:
                // The phone path snapshots the item with 0L and also needs the view's context to
                // be MainActivity, for its screen; any other context fails the cast.
                PhoneDownloadsView phone = (PhoneDownloadsView) this.target;
                phone.navigator.onMenuAction(((DownloadItem) this.value).snapshot(0L), (DownloadAction) this.action,
                        ((MainActivity) phone.getContext()).screen);
                return;
            case 24:
                ((DownloadsScreenView) this.target).navigator.onMenuAction((DownloadSnapshot) this.value, (DownloadAction) this.action);
                return;
            default:
                ((HistoryScreenView) this.target).navigator.onMenuAction((HistoryEntry) this.value, (MenuAction) this.action);
        }
    }
}
