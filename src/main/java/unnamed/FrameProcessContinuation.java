/*
 * Saves the frame of a suspended FrameProcessor.process call; on resumption it keeps the result
 * and calls process again with itself, which reads label and ctx to continue where it stopped.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FrameProcessContinuation extends ContinuationImpl {

    public final FrameProcessor owner;
    public CoroutineFrame ctx;
    public Object result;
    public int label;

    public FrameProcessContinuation(FrameProcessor owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the frame as resumed before owner.process runs it again.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
