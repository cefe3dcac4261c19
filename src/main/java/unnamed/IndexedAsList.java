package unnamed;

/**
 * The list view of a IndexedImmutableSet: element i is the set's get(i).
 */
public final class IndexedAsList extends ImmutableListBase {
    public final IndexedImmutableSet set;

    public IndexedAsList(IndexedImmutableSet set) {
        this.set = set;
    }

    @Override
    public Object get(int index) {
        return this.set.get(index);
    }

    @Override
    public int size() {
        return this.set.size();
    }

    @Override
    public boolean isPartialView() {
        return true;
    }
}
