package unnamed;

import java.io.Serializable;

/**
 * Lazy value whose initializer runs at most once, under the lock; once it is set, reads skip the
 * lock through the volatile field.
 */
public final class SynchronizedLazy implements LazyValue, Serializable {
    public volatile Object cachedValue;
    public AxisSource initializer;
    public final Object lock;

    @Override
    public final Object getValue() {
        Object value = this.cachedValue;
        ContextKey uninitialized = ContextKey.UNINITIALIZED;
        if (value != uninitialized) {
            return value;
        }
        Object result;
        synchronized (this.lock) {
            result = this.cachedValue;
            // Checked again under the lock because another thread may have set the value after the
            // first read.
            if (result == uninitialized) {
                AxisSource source = this.initializer;
                source.getClass();
                result = source.invoke();
                this.cachedValue = result;
                // Dropping the initializer lets whatever it captured be collected once the value
                // exists.
                this.initializer = null;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        // Reports without forcing initialization.
        if (this.cachedValue != ContextKey.UNINITIALIZED) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }

    private final Object writeReplace() {
        // Serializes the computed value, forcing initialization if it has not happened yet.
        return new SerializedValue(getValue());
    }

    public SynchronizedLazy(AxisSource initializer) {
        this.initializer = initializer;
        this.cachedValue = ContextKey.UNINITIALIZED;
        this.lock = this;
    }
}
