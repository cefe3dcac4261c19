/*
 * Computes a value once, on first demand, and shares it across threads. A volatile read serves the
 * fast path, and a second check under the lock keeps concurrent first callers from running the
 * initializer twice.
 */
package unnamed;

import java.io.Serializable;

import kotlin.InitializedLazyImpl;
import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy implements Lazy, Serializable {
    public volatile Object cachedValue;
    public Function0 initializer;
    public final Object lock;

    @Override
    public final Object getValue() {
        Object value = this.cachedValue;
        Object uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (value != uninitialized) {
            return value;
        }
        Object result;
        synchronized (this.lock) {
            result = this.cachedValue;
            if (result == uninitialized) {
                Function0 initializer = this.initializer;
                initializer.getClass();
                result = initializer.invoke();
                this.cachedValue = result;
                // Dropping the initializer releases this object's reference to it; if invoke
                // throws, both fields stay unchanged and the next call retries.
                this.initializer = null;
            }
        }
        return result;
    }

    @Override
    public final boolean isInitialized() {
        return this.cachedValue != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final String toString() {
        // Reports without forcing the computation.
        if (isInitialized()) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }

    /**
     * Serializes as an already-initialized holder of the value, running the initializer first if
     * needed.
     */
    private final Object writeReplace() {
        return new InitializedLazyImpl(getValue());
    }

    public SynchronizedLazy(Function0 initializer) {
        this.initializer = initializer;
        this.cachedValue = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }
}
