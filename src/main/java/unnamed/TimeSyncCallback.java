package unnamed;

/** The DASH media source's callback for the NTP time: once known, the manifest is processed with it. */
public final class TimeSyncCallback {
    public final StreamSource source;

    public TimeSyncCallback(StreamSource source) {
        this.source = source;
    }

    public final void onInitialized() {
        synchronized (TimeSync.lock) {
            this.source.timeOffsetMs = TimeSync.elapsedRealtimeOffsetMs;
        }
        this.source.processManifest(true);
    }
}
