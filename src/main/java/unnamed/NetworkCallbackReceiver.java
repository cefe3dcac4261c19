package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hears connectivity broadcasts for a network type monitor; kind 2: the connectivity change. */
public final class NetworkCallbackReceiver extends BroadcastReceiver {
    public final NetworkMonitor monitor;
    public final byte kind;
    /** The last broadcast's action. */
    public String lastAction;

    public NetworkCallbackReceiver(NetworkMonitor monitor, byte kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            default:
                this.lastAction = intent.getAction();
        }
    }
}
