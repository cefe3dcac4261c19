package unnamed;

/**
 * Hands a loaded manifest to its tracker's listener; kind 5 is the steering manifest.
 */
public final class ManifestCallback implements Runnable {
    public final AppUpdater callback;
    public final UpdateEntry manifest;
    public final byte kind;

    public ManifestCallback(AppUpdater callback, UpdateEntry manifest, byte kind) {
        this.callback = callback;
        this.manifest = manifest;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((SteeringTracker) this.callback.latestUpdate).listener.onManifestLoaded(this.manifest);
    }
}
