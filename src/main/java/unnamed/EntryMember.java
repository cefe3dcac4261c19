package unnamed;

/** One entry of a group. */
public final class EntryMember {
    public final String id;

    public EntryMember(String id) {
        this.id = id;
    }
}
