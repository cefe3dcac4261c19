package unnamed;

import com.google.common.base.Preconditions;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * The list iterator of a ReversedListView: walks the forward iterator backwards, so next() is
 * the forward previous() and indexes count from the view's front.
 */
public final class ReversedListIterator implements ListIterator<Object> {
    public final ReversedListView view;
    public final ListIterator<Object> forward;
    public boolean canRemoveOrSet;

    public ReversedListIterator(ReversedListView view, ListIterator<Object> forward) {
        this.view = view;
        this.forward = forward;
    }

    @Override
    public void add(Object element) {
        this.forward.add(element);
        this.forward.previous();
        this.canRemoveOrSet = false;
    }

    @Override
    public boolean hasNext() {
        return this.forward.hasPrevious();
    }

    @Override
    public boolean hasPrevious() {
        return this.forward.hasNext();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.canRemoveOrSet = true;
        return this.forward.previous();
    }

    @Override
    public int nextIndex() {
        return this.view.size() - this.forward.nextIndex();
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        this.canRemoveOrSet = true;
        return this.forward.next();
    }

    @Override
    public int previousIndex() {
        return nextIndex() - 1;
    }

    @Override
    public void remove() {
        Preconditions.checkState(this.canRemoveOrSet, "no calls to next() since the last call to remove()");
        this.forward.remove();
        this.canRemoveOrSet = false;
    }

    @Override
    public void set(Object element) {
        Preconditions.checkState(this.canRemoveOrSet);
        this.forward.set(element);
    }
}
