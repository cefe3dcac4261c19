/*
 * Holds one media3 LoadEventInfo built from the builder's fields at construction. Later
 * reassignments of the builder's fields do not reach it.
 */
package unnamed;

import androidx.media3.exoplayer.source.LoadEventInfo;

/** A media3 LoadEventInfo made from a LoadInfoBuilder. */
public final class LoadInfo {
    public final LoadEventInfo info;

    public LoadInfo(LoadInfoBuilder b) {
        this.info = new LoadEventInfo(b.loadTaskId, b.dataSpec, b.uri, b.responseHeaders, b.elapsedRealtimeMs,
                b.loadDurationMs, b.bytesLoaded);
    }
}
