package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public final class LifecycleRecord {
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public int cmd;
    public Lifecycle.State oldMaxState;
    public boolean fromExpandedOp;
    public Fragment fragment;
    public Lifecycle.State currentMaxState;

    /**
     * A new op starts with both max states RESUMED and is not from an expanded op.
     */
    public LifecycleRecord(int cmd, Fragment fragment) {
        this.cmd = cmd;
        this.fragment = fragment;
        this.fromExpandedOp = false;
        Lifecycle.State resumed = Lifecycle.State.RESUMED;
        this.oldMaxState = resumed;
        this.currentMaxState = resumed;
    }

    /**
     * The int argument is ignored. It only selects this overload, which sets fromExpandedOp.
     */
    public LifecycleRecord(int cmd, Fragment fragment, int sticky) {
        this.cmd = cmd;
        this.fragment = fragment;
        this.fromExpandedOp = true;
        Lifecycle.State resumed = Lifecycle.State.RESUMED;
        this.oldMaxState = resumed;
        this.currentMaxState = resumed;
    }

    /**
     * Leaves every field at its default: null states, a null fragment and zero animations.
     */
    public LifecycleRecord() {}
}
