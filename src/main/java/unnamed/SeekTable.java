package unnamed;

/**
 * What a callback works on, by kind. 9: the update dialog's buttons act on the activity (first)
 * and its update checker (second).
 */
public final class SeekTable {
    public final byte kind;
    public final Object first;
    public final Object second;

    public SeekTable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
