/*
 * Delivers value to the owner's listener when run. The owner is cast to ValueUpdater for every
 * kind, because the switch has only a default branch.
 */
package unnamed;

/** Tells of a new value; kind 1: a value updater's listener. */
public final class UpdateRunnable implements Runnable {
    public final Object owner;
    public final Object value;
    public final byte kind;

    public UpdateRunnable(Object owner, Object value, byte kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ((ValueUpdater) this.owner).listener.invoke(this.value);
        }
    }
}
