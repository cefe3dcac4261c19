package unnamed;

import android.content.DialogInterface;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

/**
 * A prompt's button that answers a permission request's result: kind 2 denies, 3 allows.
 */
public final class ResultButtonListener implements DialogInterface.OnClickListener {
    public final GeckoResult<Integer> result;
    public final byte kind;

    public ResultButtonListener(GeckoResult<Integer> result, byte kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 2:
                this.result.complete(GeckoSession.PermissionDelegate.VALUE_DENY);
                return;
            case 3:
                this.result.complete(GeckoSession.PermissionDelegate.VALUE_ALLOW);
                return;
            default:
        }
    }
}
