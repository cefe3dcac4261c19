/*
 * Checks the Java copies of Kotlin coroutine frames by driving each owner method the way compiled
 * suspend functions run. On a first call an owner gets the outer completion, wraps it in its own
 * frame type, keeps the frame and returns COROUTINE_SUSPENDED. The test then resumes that frame,
 * which calls the owner again with itself, with the sign bit set in its label and the resumed
 * value in its result. The owner sees that mark and returns a string, which the frame hands on to
 * completion, so results gets one string per resume, in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** The coroutine frames copied from Kotlin: each re-enters its owner with the value it resumes with. */
public class ContinuationCopiesTest {
    /**
     * Filled in resume order; the assertions index into it, so the order of resumes in the test
     * matters.
     */
    private final List<Object> results = new ArrayList<>();
    private final Continuation<Object> completion = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            // A plain success arrives unwrapped, so the entries are the owners' strings
            // themselves.
            results.add(result);
        }
    };

    /** Suspends once; entered again through its frame, it finishes with the frame's result. */
    static final class Operation implements SuspendingOperation {
        ResumingContinuation frame;

        @Override
        public Object execute(boolean flag, Continuation continuation) {
            // The instanceof and sign-bit check tells a re-entry through this owner's own frame
            // from a first call; without it each resume would suspend again and record nothing.
            if (continuation instanceof ResumingContinuation resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
                return "operation got " + resumed.result;
            }
            // Wraps the caller's continuation so the frame can pass this method's eventual result
            // on to it.
            this.frame = new ResumingContinuation(this, continuation);
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
    }

    /** A flow whose collect suspends once and, resumed, finishes with the frame's result. */
    static final class StateMachineFlow implements Flow {
        FlowCollectContinuation frame;

        @Override
        public Object collect(FlowCollector collector, Continuation continuation) {
            if (continuation instanceof FlowCollectContinuation resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
                return "flow got " + resumed.result;
            }
            this.frame = new FlowCollectContinuation(this, continuation);
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
    }

    /** Suspends once from each entry; entered again through the entry's frame, it finishes with the frame's result. */
    static final class Task implements SuspendingTask, StateMachineOwner, FrameProcessor, CoroutineOwner {
        /**
         * All five entries share this field, so each entry's frame replaces the previous one; a
         * frame must be resumed before the next entry.
         */
        ContinuationImpl frame;

        @Override
        public Object execute(long time, Continuation continuation) {
            if (continuation instanceof SuspendContinuation resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
                return "task got " + resumed.result;
            }
            this.frame = new SuspendContinuation(this, continuation);
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }

        @Override
        public Object execute(RefreshableState scope, Continuation continuation) {
            if (continuation instanceof SuspendingContinuation resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
                return "scoped task got " + resumed.result;
            }
            this.frame = new SuspendingContinuation(this, continuation);
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }

        @Override
        public Object invoke(Object attrs, Continuation continuation) {
            if (continuation instanceof SuspendStateMachine resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
                return "machine got " + resumed.result;
            }
            this.frame = new SuspendStateMachine(this, continuation);
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }

        @Override
        public Object process(Continuation continuation) {
            if (continuation instanceof FrameProcessContinuation resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
                return "process got " + resumed.result;
            }
            this.frame = new FrameProcessContinuation(this, continuation);
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }

        @Override
        public Object execute(Object first, Object second, Continuation continuation) {
            if (continuation instanceof ResultContinuation resumed && (resumed.label & Integer.MIN_VALUE) != 0) {
                return "owner got " + resumed.result;
            }
            // This frame is built from the completion alone; its owner is set afterwards, before
            // anything resumes it.
            ResultContinuation frame = new ResultContinuation(continuation);
            frame.owner = this;
            this.frame = frame;
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
    }

    static final class TwoArgLambda extends ArityContinuation implements Function2 {
        TwoArgLambda(Continuation completion) {
            // Arity 2 goes to the base class, which is what getArity reports.
            super(2, completion);
        }

        @Override
        protected Object invokeSuspend(Object result) {
            // Resuming returns the resumed value unchanged.
            return result;
        }

        @Override
        public Object invoke(Object first, Object second) {
            return null;
        }
    }

    @Test
    public void framesResumeTheirOwners() {
        Operation operation = new Operation();
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), operation.execute(true, completion));
        operation.frame.resumeWith("x");

        StateMachineFlow flow = new StateMachineFlow();
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), flow.collect(null, completion));
        flow.frame.resumeWith("y");
        // Entries 0 and 1 are the operation's and the flow's results; the task's five follow at 2
        // to 6.
        assertEquals(List.of("operation got x", "flow got y"), results);
        Task task = new Task();
        task.execute(0L, completion);
        task.frame.resumeWith("a");
        task.execute((RefreshableState) null, completion);
        task.frame.resumeWith("b");
        task.invoke(null, completion);
        task.frame.resumeWith("c");
        task.process(completion);
        task.frame.resumeWith("d");
        task.execute(null, null, completion);
        task.frame.resumeWith("e");
        // subList(2, 7) takes exactly those five entries.
        assertEquals(List.of("task got a", "scoped task got b", "machine got c", "process got d", "owner got e"), results.subList(2, 7));

        // A lambda with no completion renders as its function type.
        TwoArgLambda lambda = new TwoArgLambda(null);
        assertEquals(2, lambda.getArity());
        assertTrue(lambda.toString().contains("Function2"));
        // Given a completion, toString gives the frame's "Continuation at" description instead of
        // the function type.
        assertTrue(new TwoArgLambda(completion).toString().startsWith("Continuation at"));
    }
}
