package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylador.tvwebbrowser.TVBro;

/**
 * Keeps the icon file names in the application's "favicons" preferences, keyed by site.
 */
public final class DiskStoreImpl implements DiskStore {

    private static SharedPreferences prefs() {
        return TVBro.instance.getSharedPreferences("favicons", Context.MODE_PRIVATE);
    }

    @Override
    public final String getFileName(String key) {
        return prefs().getString(key, null);
    }

    @Override
    public final void setFileName(String key, String fileName) {
        prefs().edit().putString(key, fileName).apply();
    }
}
