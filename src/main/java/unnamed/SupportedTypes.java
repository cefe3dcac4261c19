package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class SupportedTypes {
    /**
     * Filled once at class load with every SettingKey.
     */
    public static final HashSet values = new HashSet(Arrays.asList(SettingKey.values()));
}
