package unnamed;

import android.util.Log;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.mozilla.geckoview.GeckoResult;

/**
 * Resumes the waiting caller after Gecko applies proxy preferences, logging names whose value is
 * false.
 */
public final class ProxyPrefsCallback implements GeckoResult.OnValueListener {
    public final Continuation continuation;

    public ProxyPrefsCallback(Continuation suspendCallback) {
        this.continuation = suspendCallback;
    }

    @Override
    public final GeckoResult onValue(Object obj) {
        boolean z;
        Map map = (Map) obj;
        if (map == null) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // Values must be Boolean; a null value throws on unboxing.
                if (!((Boolean) entry.getValue()).booleanValue()) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            Collection keySet = linkedHashMap.keySet();
            if (keySet != null) {
                if (keySet.isEmpty()) {
                    keySet = null;
                }
                if (keySet != null) {
                    Log.e("GeckoProxyPrefs", "Gecko did not take the preferences " + keySet);
                }
            }
        }
        // The caller is resumed even for a null map or rejected preferences, so it never waits on
        // failure.
        this.continuation.resumeWith(Unit.INSTANCE);
        return GeckoResult.fromValue((Void) null);
    }
}
