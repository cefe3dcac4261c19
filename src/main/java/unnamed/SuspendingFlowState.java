/*
 * Holds the accumulator, item list, current id and resume label of a suspended BookmarkStore.load
 * call between suspensions.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingFlowState extends ContinuationImpl {
    public Object accumulator;
    public ArrayList items;
    public long currentId;
    public Object result;
    public int label;
    public final BookmarkStore store;

    public SuspendingFlowState(BookmarkStore bookmarkStore, ContinuationImpl completion) {
        super(completion);
        this.store = bookmarkStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit and re-enters load with null, 0 and this object.
        this.label |= Integer.MIN_VALUE;
        return this.store.load(null, 0L, this);
    }
}
