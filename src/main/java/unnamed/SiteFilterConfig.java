package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * What the site filter lets through: with block set, only the sites in allowed; without it,
 * every site but those. label names the filter to the user.
 */
public final class SiteFilterConfig {
    /** The filter is off. */
    public static final SiteFilterConfig DISABLED = new SiteFilterConfig(Collections.emptySet(), "", false);
    public final Set allowed;
    public final String label;
    public final boolean block;

    public SiteFilterConfig(Set allowed, String label, boolean block) {
        this.allowed = allowed;
        this.label = label;
        this.block = block;
    }

    /** True when host or a domain above it is in allowed. */
    public final boolean lists(String host) {
        for (String name = host; name != null; ) {
            if (this.allowed.contains(name)) {
                return true;
            }
            int dot = name.indexOf('.');
            name = dot < 0 ? null : name.substring(dot + 1);
        }
        return false;
    }
}
