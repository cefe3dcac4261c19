package unnamed;

/**
 * A history list row that shows one entry under its date.
 */
public final class EntryRow extends ListRow {
    public final HistoryEntry entry;

    public EntryRow(String header, HistoryEntry entry) {
        super(header);
        this.entry = entry;
    }
}
