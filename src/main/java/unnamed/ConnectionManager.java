/*
 * Holds whether the active network offers internet access; the flag is recomputed only when
 * refresh runs, and it stays false until the first call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Whether the device is online, read again on refresh (TaskRunnable kind 16).
 */
public final class ConnectionManager {
    public final ConnectivityManager manager;
    public boolean connected;

    public ConnectionManager(Context context) {
        this.manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public final void refresh() {
        NetworkCapabilities capabilities = this.manager.getNetworkCapabilities(this.manager.getActiveNetwork());
        // Null capabilities count as offline; otherwise the internet capability alone decides.
        this.connected = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
