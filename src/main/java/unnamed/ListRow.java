package unnamed;

/**
 * A row of the history list: a date header; its entries follow it as EntryRows of the same date.
 */
public class ListRow {
    public final String header;

    public ListRow(String header) {
        this.header = header;
    }
}
