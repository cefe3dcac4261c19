package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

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
        // Override types 3, 4 and 5 report 10 to the callback; every other type reports 5.
        if (overrideType == 3 || overrideType == 4 || overrideType == 5) {
            status = 1;
        } else {
            status = 0;
        }
        int result = status == 0 ? 5 : 10;
        this.callback.updateNetworkType(result);
    }
}
