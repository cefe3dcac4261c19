/*
 * Saves a map of profile-state values by writing it into storage on the IO dispatcher. save is a
 * suspend function written out as a state machine. save hands off to save$suspendImpl, which keeps
 * its progress in a SaveContinuation frame across a suspension.
 */
package unnamed;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The profile state kept across starts in storage: "kids_active" is "1" while the kids profile is
 * on, "main_left_at" is cleared when the PIN opens the main profile.
 */
public class StateStore {
    public final ObjectWrapper storage;

    public StateStore(ObjectWrapper storage) {
        this.storage = storage;
    }

    /** Writes values (a null value removes its key) off the main thread. */
    public Object save(Map values, Continuation completion) {
        return save$suspendImpl(this, values, completion);
    }

    public static Object save$suspendImpl(StateStore owner, Map values, Continuation completion) {
        SaveContinuation frame;
        // A SaveContinuation whose label has the sign bit set is this call being resumed, so the
        // bit is stripped and the same frame is reused. Any other continuation comes from the
        // caller and is wrapped in a new frame.
        if (completion instanceof SaveContinuation && (((SaveContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SaveContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SaveContinuation(owner, completion);
        }
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.result);
                frame.snapshot = values;
                // label becomes 1 before the call, so a resume after a suspension lands in case 1
                // instead of writing again.
                frame.label = 1;
                Function2 write = (scope, continuation) -> {
                    owner.storage.putAll(values);
                    return Unit.INSTANCE;
                };
                Object written = BuildersKt.withContext(Dispatchers.getIO(), write, frame);
                // Returning COROUTINE_SUSPENDED tells the caller that the result arrives later
                // through frame.
                if (written == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return written;
                }
                break;
            }
            case 1:
                // On resume, a failure from the write is rethrown here. Otherwise save ends with
                // Unit.
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
