package unnamed;

import android.os.SystemClock;
import android.util.Log;

import androidx.media3.common.util.Consumer;

import java.io.IOException;

/**
 * The time sync of media3's DASH media source (its private part): the offset between the
 * server's clock and elapsed real time, which the manifest is processed with once known.
 */
public final class StreamSource {
    public final EventDispatcher eventDispatcher;
    /** Told to process the manifest; true when the next refresh is to be scheduled. */
    public final Consumer<Boolean> manifestProcessor;
    public long timeOffsetMs;

    public StreamSource(EventDispatcher eventDispatcher, Consumer<Boolean> manifestProcessor) {
        this.eventDispatcher = eventDispatcher;
        this.manifestProcessor = manifestProcessor;
    }

    /** Without the server's time the device clock stands in for it. */
    public final void onTimeSyncError(IOException error) {
        Log.e("DashMediaSource", "Failed to resolve time offset.", error);
        this.timeOffsetMs = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        processManifest(true);
    }

    public final void onLoadCanceled(ParsingLoadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        LoadInfoBuilder builder = new LoadInfoBuilder(loadable.loadTaskId, loadable.dataSpec, elapsedRealtimeMs);
        builder.uri = loadable.dataSource.lastOpenedUri;
        builder.responseHeaders = loadable.dataSource.lastResponseHeaders;
        builder.loadDurationMs = loadDurationMs;
        builder.bytesLoaded = loadable.dataSource.bytesRead;
        this.eventDispatcher.loadCanceled(new LoadInfo(builder), loadable.type);
    }

    public final void processManifest(boolean scheduleRefresh) {
        this.manifestProcessor.accept(scheduleRefresh);
    }
}
