package unnamed

import androidx.room.InvalidationTracker
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The key of Room's TransactionElement, present in a Room transaction's coroutine context. */
@JvmField
val TransactionElement: CoroutineContext.Key<CoroutineContext.Element> = RoomParts.transactionKey()

/** Room's InvalidationTracker.sync, which Room keeps internal. */
suspend fun InvalidationTracker.sync() {
    suspendCoroutineUninterceptedOrReturn<Unit> { RoomParts.sync(this, it) }
}
