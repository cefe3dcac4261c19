/*
 * Gives a value on first use for Kotlin's Lazy: the first getValue runs the initializer and keeps
 * its result, and later calls return that kept result.
 */
package unnamed;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** A value of an activity made by its initializer on first use, then kept. */
public final class SuppliedValue implements Lazy<Object> {
    public final MainActivity activity;
    public Function0<?> initializer;
    public Object value;

    public SuppliedValue(MainActivity activity, Function0<?> initializer) {
        this.activity = activity;
        this.initializer = initializer;
    }

    /**
     * Both methods lock this object, so the initializer runs at most once across threads.
     */
    @Override
    public final synchronized Object getValue() {
        if (this.initializer != null) {
            this.value = this.initializer.invoke();
            // A null initializer marks the value as made, even when the result was null.
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public final synchronized boolean isInitialized() {
        return this.initializer == null;
    }
}
