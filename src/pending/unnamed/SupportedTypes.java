package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class SupportedTypes {
    /**
     * Filled once at class load from SettingKeys.INSTANCE; duplicate entries collapse into one.
     */
    public static final HashSet values = new HashSet(Arrays.asList(SettingKeys.INSTANCE.toArray()));
}
