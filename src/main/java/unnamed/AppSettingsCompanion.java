package unnamed;

import android.content.Context;

/**
 * Gives the application's settings.
 */
public final class AppSettingsCompanion {
    public final AppSettings get(Context context) {
        return new AppSettings(context.getApplicationContext());
    }
}
