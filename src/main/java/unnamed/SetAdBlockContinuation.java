/*
 * Holds the locals and label of a suspended setAdBlock call so it can resume where it stopped.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for HostSettings.setAdBlock$suspendImpl.
 */
public final class SetAdBlockContinuation extends ContinuationImpl {
    public HostSettings hostSettings;
    public String url;
    public Boolean enabled;
    public Object result;
    public int label;
    public final HostSettings owner;

    public SetAdBlockContinuation(HostSettings owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption before re-entering setAdBlock$suspendImpl with
        // this continuation.
        label |= 0x80000000;
        return HostSettings.setAdBlock$suspendImpl(owner, null, null, this);
    }
}
