package unnamed;

/** A media source part (media3 keeps it private): registry holds the registry of its media entries. */
public final class MediaSourceRegistryHolder {
    public final RefreshableState registry;

    public MediaSourceRegistryHolder(RefreshableState registry) {
        this.registry = registry;
    }
}
