package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The current tab's SiteInfo as a state flow.
 */
public final class SiteState {
    public final MutableStateFlow<SiteInfo> flow = StateFlowKt.MutableStateFlow(new SiteInfo("", "", false));
}
