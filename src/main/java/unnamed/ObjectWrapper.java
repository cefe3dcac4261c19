package unnamed;

import android.content.SharedPreferences;

import java.util.Map;

/** Text values kept in preferences, written several at once. */
public final class ObjectWrapper {
    public final SharedPreferences prefs;

    public ObjectWrapper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Stores each value under its key; a null value removes the key. */
    public final void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = this.prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getValue() == null) {
                editor.remove(entry.getKey());
            } else {
                editor.putString(entry.getKey(), entry.getValue());
            }
        }
        editor.apply();
    }
}
