package unnamed;

import androidx.room.InvalidationTracker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Room's internal parts that its copied transaction code calls, reached from Java. */
public final class RoomParts {
    private RoomParts() {
    }

    /** The key of Room's TransactionElement, which a transaction's coroutines carry. */
    @SuppressWarnings("unchecked")
    public static CoroutineContext.Key<CoroutineContext.Element> transactionKey() {
        return (CoroutineContext.Key<CoroutineContext.Element>) (CoroutineContext.Key<?>) androidx.room.TransactionElement.Key;
    }

    /** Brings the tracker's triggers up to date before a write. */
    public static Object sync(InvalidationTracker tracker, Continuation<? super kotlin.Unit> continuation) {
        return tracker.sync$room_runtime_release(continuation);
    }
}
