package unnamed;

/**
 * The list view of a DelegatingList: element i is the set's get(i).
 */
public final class IndexedAsList extends ImmutableListBase {
    public final DelegatingList set;

    public IndexedAsList(DelegatingList set) {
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
