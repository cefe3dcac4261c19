package unnamed;

import android.net.Uri;
import android.os.Handler;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;

/**
 * Tracks a content steering manifest (media3's tracker of releases after 1.4.1): loads it from uri
 * on the loader, reloads it when its interval has passed (handlerWrapper runs the reloads) and
 * tells the listener of each manifest and failure on callbackDispatcher. AppUpdater is the
 * loader's callback.
 */
public final class SteeringTracker {
    public final Loader loader;
    public final DataSource dataSource;
    public final Handler handlerWrapper;
    public final Handler callbackDispatcher;
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    public final Listener listener;
    /** While false, loads report nothing and schedule no reload. */
    public boolean enabled = true;
    public Uri uri;
    public UpdateEntry manifest;

    public interface Listener {
        void onManifestLoaded(UpdateEntry manifest);

        /** stopped: no reload follows. */
        void onLoadError(IOException error, boolean stopped);
    }

    public SteeringTracker(Loader loader, DataSource dataSource, Handler handlerWrapper, Handler callbackDispatcher,
            MediaSourceEventListener.EventDispatcher eventDispatcher, Listener listener, Uri uri) {
        this.loader = loader;
        this.dataSource = dataSource;
        this.handlerWrapper = handlerWrapper;
        this.callbackDispatcher = callbackDispatcher;
        this.eventDispatcher = eventDispatcher;
        this.listener = listener;
        this.uri = uri;
    }

    /** Starts loading the manifest from uri. */
    public final void load() {
        ParsingLoadable<UpdateEntry> loadable = new ParsingLoadable<>(this.dataSource, this.uri, 8, UpdateEntry.PARSER);
        AppUpdater callback = new AppUpdater(this, (byte) 8);
        long elapsedMs = this.loader.startLoading((Loader.Loadable) loadable, callback, 0);
        callback.onLoadStarted(loadable, elapsedMs, 0, 0);
    }

    public static LoadEventInfo createLoadEvent(ParsingLoadable<?> task, long elapsedMs, long durationMs) {
        return new LoadEventInfo(task.loadTaskId, task.dataSpec, task.getUri(), task.getResponseHeaders(),
                elapsedMs, durationMs, task.bytesLoaded());
    }
}
