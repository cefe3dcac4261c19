/*
 * Listener for the result of setting Gecko preferences. It logs any preferences that were not
 * accepted, then resumes the waiting coroutine. The result map is read as preference name mapped
 * to a Boolean that says whether the preference was taken.
 */
package unnamed;

import android.util.Log;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.mozilla.geckoview.GeckoResult;

public final class ProxyPrefsCallback implements GeckoResult.OnValueListener {
    public final Continuation continuation;

    public ProxyPrefsCallback(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final GeckoResult onValue(Object result) {
        boolean hasResult;
        Map results = (Map) result;
        // A null map skips the check entirely.
        if (results == null) {
            hasResult = false;
        } else {
            hasResult = true;
        }
        if (hasResult) {
            LinkedHashMap rejected = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
                // Only entries whose value is false are kept, in the map's iteration order.
                if (!((Boolean) entry.getValue()).booleanValue()) {
                    rejected.put(entry.getKey(), entry.getValue());
                }
            }
            Collection rejectedNames = rejected.keySet();
            if (rejectedNames != null) {
                // An empty rejected set logs nothing.
                if (rejectedNames.isEmpty()) {
                    rejectedNames = null;
                }
                if (rejectedNames != null) {
                    Log.e("GeckoProxyPrefs", "Gecko did not take the preferences " + rejectedNames);
                }
            }
        }
        // The coroutine resumes with Unit on every path, including a null result or rejected
        // preferences.
        this.continuation.resumeWith(Unit.INSTANCE);
        // Completes the Gecko result chain with a null value.
        return GeckoResult.fromValue((Void) null);
    }
}
