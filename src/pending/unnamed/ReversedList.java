package unnamed;

public final class ReversedList extends FrozenList {
    public final transient FrozenList forward;

    public ReversedList(FrozenList forward) {
        this.forward = forward;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.forward.contains(obj);
    }

    @Override
    public final FrozenList subList(int fromIndex, int toIndex) {
        AppContextHolder.checkPositionIndexes(fromIndex, toIndex, this.forward.size());
        // [from, to) maps to forward [size-to, size-from), which is then reversed. With size 5,
        // subList(1, 3) reads forward positions 3 and 2.
        return this.forward.subList(this.forward.size() - toIndex, this.forward.size() - fromIndex).reverse();
    }

    @Override // java.util.List
    public final Object get(int index) {
        AppContextHolder.checkElementIndex(index, this.forward.size());
        return this.forward.get((this.forward.size() - 1) - index);
    }

    @Override // java.util.List
    public final int indexOf(Object obj) {
        FrozenList list = this.forward;
        // The first match in the reversed view is the last match forward. With size 5, a forward
        // lastIndexOf of 3 gives 1.
        int lastIndexOf = list.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return (list.size() - 1) - lastIndexOf;
        }
        return -1;
    }

    @Override // java.util.List
    public final int lastIndexOf(Object obj) {
        FrozenList list = this.forward;
        int indexOf = list.indexOf(obj);
        if (indexOf >= 0) {
            return (list.size() - 1) - indexOf;
        }
        return -1;
    }

    @Override // java.util.List
    public final int size() {
        return this.forward.size();
    }

    @Override
    public final FrozenList reverse() {
        // Reversing twice returns the original list, not a new wrapper.
        return this.forward;
    }
}
