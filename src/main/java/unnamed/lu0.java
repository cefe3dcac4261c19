package unnamed;

/** A media source part (media3 keeps it private): j holds the registry of its media entries. */
public final class lu0 {
    public final ContextWrapper2 j;

    public lu0(ContextWrapper2 j) {
        this.j = j;
    }
}
