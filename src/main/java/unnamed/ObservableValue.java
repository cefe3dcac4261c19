package unnamed;

import java.util.ArrayList;

/**
 * A value that tells its observers each time it is set.
 */
public final class ObservableValue<T> {
    public T value;
    public final ArrayList<ValueObserver> observers = new ArrayList<>();

    public ObservableValue(T value) {
        this.value = value;
    }

    /** With now set, the observer is also told the current value at once. */
    public final void observe(boolean now, ValueObserver observer) {
        this.observers.add(observer);
        if (now) {
            observer.onChanged(this.value);
        }
    }

    public final void removeObserver(ValueObserver observer) {
        this.observers.remove(observer);
    }

    public final void setValue(T value) {
        this.value = value;
        for (ValueObserver observer : new ArrayList<>(this.observers)) {
            observer.onChanged(value);
        }
    }
}
