package unnamed;

/** A media source part (media3 keeps it private): registry holds the registry of its media entries. */
public final class MediaSourceRegistryHolder {
    public final ContextWrapper2 registry;

    public MediaSourceRegistryHolder(ContextWrapper2 registry) {
        this.registry = registry;
    }
}
