/*
 * Loader callback shared by two owners, chosen by kind. For kind 0 the owner is a StreamSource
 * loading a ParsingLoadable: errors and completions are reported with load statistics, and a
 * completion also sets the source's time offset and processes the manifest again. For any other
 * kind the owner is a TimeSyncCallback, and completion checks the shared TimeSync flag. Every
 * error returns DONT_RETRY, so the Loader never retries whatever errorCount is, and only kind 0
 * reacts to cancellation.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.Loader;

import java.io.IOException;
import java.util.ConcurrentModificationException;

public final class TaskCallback implements Loader.Callback<Loadable> {
    public final byte kind;
    public final Object owner;

    public TaskCallback(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void ignoreCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
    }

    @Override
    public final Loader.LoadErrorAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        switch (this.kind) {
            case 0: {
                ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
                StreamSource source = (StreamSource) this.owner;
                EventDispatcher dispatcher = source.eventDispatcher;
                // The load record is built from the task id, the data spec and the elapsed time,
                // then given the last opened URI, response headers, duration and bytes read from
                // the counting data source.
                LoadInfoBuilder builder = new LoadInfoBuilder(parsingLoadable.loadTaskId, parsingLoadable.dataSpec, elapsedRealtimeMs);
                CountingDataSource dataSource = parsingLoadable.dataSource;
                builder.uri = dataSource.lastOpenedUri;
                builder.responseHeaders = dataSource.lastResponseHeaders;
                builder.loadDurationMs = loadDurationMs;
                builder.bytesLoaded = dataSource.bytesRead;
                dispatcher.loadError(new LoadInfo(builder), parsingLoadable.type, error, true);
                // The error reaches the dispatcher first and then the source's own time sync error
                // handler.
                source.onTimeSyncError(error);
                return Loader.DONT_RETRY;
            }
            default:
                ((TimeSyncCallback) this.owner).source.onTimeSyncError(error);
                return Loader.DONT_RETRY;
        }
    }

    @Override
    public final void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        switch (this.kind) {
            case 0: {
                ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
                ((StreamSource) this.owner).onLoadCanceled(parsingLoadable, elapsedRealtimeMs, loadDurationMs);
                return;
            }
            // Kinds other than 0 ignore cancellation.
            default:
                return;
        }
    }

    @Override
    public final void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        switch (this.kind) {
            case 0: {
                ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
                StreamSource source = (StreamSource) this.owner;
                LoadInfoBuilder builder = new LoadInfoBuilder(parsingLoadable.loadTaskId, parsingLoadable.dataSpec, elapsedRealtimeMs);
                CountingDataSource dataSource = parsingLoadable.dataSource;
                builder.uri = dataSource.lastOpenedUri;
                builder.responseHeaders = dataSource.lastResponseHeaders;
                builder.loadDurationMs = loadDurationMs;
                builder.bytesLoaded = dataSource.bytesRead;
                LoadInfo info = new LoadInfo(builder);
                source.eventDispatcher.loadCompleted(info, parsingLoadable.type);
                // The offset is the parsed result, a Long in milliseconds, minus elapsedRealtimeMs
                // at completion. Example: a result of 1,000,500 at elapsed 500 gives 1,000,000.
                // The manifest is processed only after the offset is stored.
                source.timeOffsetMs = (Long) parsingLoadable.result - elapsedRealtimeMs;
                source.processManifest(true);
                return;
            }
            default: {
                TimeSyncCallback callback = (TimeSyncCallback) this.owner;
                boolean initialized;
                // The flag is read under TimeSync.lock so that a value set on another thread is
                // seen. If it is not yet set, the completion counts as a failure: an IOException
                // wrapping ConcurrentModificationException goes to the source's error handler.
                synchronized (TimeSync.lock) {
                    initialized = TimeSync.initialized;
                }
                if (!initialized) {
                    IOException failure = new IOException(new ConcurrentModificationException());
                    callback.source.onTimeSyncError(failure);
                } else {
                    callback.onInitialized();
                }
                return;
            }
        }
    }
}
