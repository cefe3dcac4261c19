package unnamed;

import java.util.ArrayList;

/**
 * The open tabs in their order, telling its observers after each change made through the model.
 */
public final class TabList extends ArrayList<WebTab> {
    public final ArrayList<ValueObserver> observers = new ArrayList<>();

    /** With now set, the observer is also told the current list at once. */
    public final void observe(boolean now, ValueObserver observer) {
        this.observers.add(observer);
        if (now) {
            observer.onChanged(this);
        }
    }

    public final void removeObserver(ValueObserver observer) {
        this.observers.remove(observer);
    }

    /** Moves the tab at from to index to, the tabs between shifting by one. */
    public final void move(int from, int to) {
        add(to, remove(from));
        notifyChanged();
    }

    public final void notifyChanged() {
        for (ValueObserver observer : new ArrayList<>(this.observers)) {
            observer.onChanged(this);
        }
    }
}
