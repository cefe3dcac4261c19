package unnamed;

import java.util.Set;

/**
 * The entries chosen in a list, by id.
 */
public final class Selection {
    public final Set<Long> ids;

    public Selection(Set<Long> ids) {
        this.ids = ids;
    }

    public final boolean isSelecting() {
        return !this.ids.isEmpty();
    }
}
