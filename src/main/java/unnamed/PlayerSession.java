package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The built-in player's state: the snapshot of what it plays, null while it plays nothing. */
public final class PlayerSession {
    public final MutableStateFlow<PlaybackSnapshot> state = StateFlowKt.MutableStateFlow(null);
}
