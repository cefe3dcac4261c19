package unnamed;

import android.content.SharedPreferences;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function0;

/**
 * The phone main screen as its PIN lock-out reads it: the settings where the failures are kept,
 * the screen's views for notices, and the clock (invoking it gives the current time).
 */
public final class PhoneMainScreen implements Function0<Long> {
    public final SharedPreferences settingsPrefs;
    public final ViewBinding binding;

    public PhoneMainScreen(SharedPreferences settingsPrefs, ViewBinding binding) {
        this.settingsPrefs = settingsPrefs;
        this.binding = binding;
    }

    @Override
    public final Long invoke() {
        return System.currentTimeMillis();
    }
}
