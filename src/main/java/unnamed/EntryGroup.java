package unnamed;

import java.util.List;

/** A group of entries, known by its first member's id. */
public final class EntryGroup {
    public final List<EntryMember> members;

    public EntryGroup(List<EntryMember> members) {
        this.members = members;
    }
}
