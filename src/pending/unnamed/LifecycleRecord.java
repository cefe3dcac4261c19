package unnamed;

public final class LifecycleRecord {
    public int counterD;
    public int counterE;
    public int counterF;
    public int counterG;
    public int id;
    public LifecycleState currentState;
    public boolean isSticky;
    public ComponentOwner owner;
    public LifecycleState targetState;

    /**
     * A new record starts with both current and target state RESUMED and is not sticky.
     */
    public LifecycleRecord(int i, ComponentOwner componentOwner) {
        this.id = i;
        this.owner = componentOwner;
        this.isSticky = false;
        LifecycleState resumed = LifecycleState.RESUMED;
        this.currentState = resumed;
        this.targetState = resumed;
    }

    /**
     * The int argument is ignored. It only selects this overload, which marks the record sticky.
     */
    public LifecycleRecord(int i, ComponentOwner componentOwner, int sticky) {
        this.id = i;
        this.owner = componentOwner;
        this.isSticky = true;
        LifecycleState resumed = LifecycleState.RESUMED;
        this.currentState = resumed;
        this.targetState = resumed;
    }

    /**
     * Leaves every field at its default: null states, a null owner and zero counters.
     */
    public LifecycleRecord() {}
}
