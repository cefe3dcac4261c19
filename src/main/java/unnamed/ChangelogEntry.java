package unnamed;

/**
 * One version's changes in the update feed's changelog.
 */
public final class ChangelogEntry {
    public final int version;
    public final String title;
    public final String notes;

    public ChangelogEntry(int version, String title, String notes) {
        this.version = version;
        this.title = title;
        this.notes = notes;
    }
}
