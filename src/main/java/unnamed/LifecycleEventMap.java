/*
 * Fills a static table from Lifecycle.Event ordinals to case numbers once, when the class loads.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMap {
    /**
     * Indexed by Lifecycle.Event ordinal, with a case number from 1 to 7 per event, so lookups
     * follow names even if the enum is reordered.
     */
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        // Sized from values() at run time, so every ordinal of the running enum fits, and events
        // not assigned below keep 0.
        int[] ordinals = new int[Lifecycle.Event.values().length];
        try {
            // Each entry sits in its own try: if a constant is missing at run time the
            // NoSuchFieldError is swallowed, so that slot stays 0 and matches no case.
            ordinals[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Lifecycle.Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$LifecycleEvent = ordinals;
    }
}
