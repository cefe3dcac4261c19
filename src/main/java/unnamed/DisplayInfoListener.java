/*
 * Receives display-info changes from the telephony framework and forwards each one as a network
 * type to the NetworkMonitor given at construction, keeping no other state between calls.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import androidx.media3.common.C;

public final class DisplayInfoListener extends TelephonyCallback
        implements TelephonyCallback.DisplayInfoListener {
    public final NetworkMonitor callback;

    public DisplayInfoListener(NetworkMonitor callback) {
        this.callback = callback;
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int overrideType = displayInfo.getOverrideNetworkType();
        byte status;
        // The 5G override types report 5G NSA to the callback; every other type reports 4G.
        if (overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA || overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE || overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED) {
            status = 1;
        } else {
            status = 0;
        }
        // updateNetworkType is called on every change, even when the resulting type is the same as
        // last time.
        int result = status == 0 ? C.NETWORK_TYPE_4G : C.NETWORK_TYPE_5G_NSA;
        this.callback.updateNetworkType(result);
    }
}
