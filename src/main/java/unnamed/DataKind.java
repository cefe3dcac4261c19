package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A kind of browsing data that can be cleared. Kinds with scopes live in the engine's storage,
 * which profiles may share; the others belong to one profile.
 */
public enum DataKind {
    HISTORY(StringResources.history, Collections.emptyList()),
    CACHE(StringResources.clear_browsing_data_cache, Collections.singletonList("cache")),
    TABS(StringResources.tabs, Collections.emptyList());

    public static final List<DataKind> entries = List.of(values());
    public final int titleRes;
    public final List<String> scopes;

    DataKind(int titleRes, List<String> scopes) {
        this.titleRes = titleRes;
        this.scopes = scopes;
    }
}
