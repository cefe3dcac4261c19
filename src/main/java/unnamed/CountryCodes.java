package unnamed;

import com.google.common.base.Ascii;

/**
 * Country codes as the bandwidth estimate keys them.
 */
public final class CountryCodes {
    private CountryCodes() {
    }

    /** Upper case, whatever the locale. */
    public static String normalize(String code) {
        return code == null ? null : Ascii.toUpperCase(code);
    }
}
