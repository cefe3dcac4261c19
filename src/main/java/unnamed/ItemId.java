package unnamed;

/**
 * The id of a bookmark row.
 */
public final class ItemId {
    public final long value;

    public ItemId(long value) {
        this.value = value;
    }
}
