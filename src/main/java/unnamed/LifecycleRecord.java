package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public final class LifecycleRecord {
    public int counterD;
    public int counterE;
    public int counterF;
    public int counterG;
    public int id;
    public Lifecycle.State currentState;
    public boolean isSticky;
    public Fragment owner;
    public Lifecycle.State targetState;

    /**
     * A new record starts with both current and target state RESUMED and is not sticky.
     */
    public LifecycleRecord(int i, Fragment componentOwner) {
        this.id = i;
        this.owner = componentOwner;
        this.isSticky = false;
        Lifecycle.State resumed = Lifecycle.State.RESUMED;
        this.currentState = resumed;
        this.targetState = resumed;
    }

    /**
     * The int argument is ignored. It only selects this overload, which marks the record sticky.
     */
    public LifecycleRecord(int i, Fragment componentOwner, int sticky) {
        this.id = i;
        this.owner = componentOwner;
        this.isSticky = true;
        Lifecycle.State resumed = Lifecycle.State.RESUMED;
        this.currentState = resumed;
        this.targetState = resumed;
    }

    /**
     * Leaves every field at its default: null states, a null owner and zero counters.
     */
    public LifecycleRecord() {}
}
