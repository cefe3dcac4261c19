package unnamed

import android.content.res.Resources

import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Dispatchers

/**
 * Coroutine that deletes the stored files of status-3 items when deleteFiles is set, then
 * deletes every item's id and shows a count message. State survives suspension in pendingHolder,
 * pendingIterator and label.
 */
class DownloadsRemovedNotifier(
    @JvmField val deleteFiles: Boolean,
    @JvmField val items: ArrayList<DownloadSnapshot>,
    @JvmField val holder: RequestSet,
    continuation: Continuation<*>?
) : ArityContinuation(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField var pendingHolder: RequestSet? = null
    @JvmField var pendingIterator: Iterator<*>? = null
    @JvmField var label: Byte = 0

    /**
     * Builds a fresh instance with the same arguments and label 0, so every invoke starts from the
     * beginning.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return DownloadsRemovedNotifier(deleteFiles, items, holder, completion) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as DownloadsRemovedNotifier).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // label: 0 = start, 1 = resumed inside the file loop, 2 = resumed after deleting the ids
        if (label.toInt() == 2) {
            result.getOrThrow()
        } else {
            var iterator: Iterator<*>? = null
            var requestSet: RequestSet? = null
            when (label.toInt()) {
                0 -> {
                    result.getOrThrow()
                    if (deleteFiles) {
                        // Only status-3 items get their files deleted. With deleteFiles false
                        // the iterator stays null and the file loop is skipped, but the ids are
                        // still deleted.
                        iterator = items.filterTo(ArrayList<DownloadSnapshot>()) { item -> item.status == 3 }.iterator()
                        requestSet = holder
                    }
                }
                1 -> {
                    iterator = pendingIterator!!
                    requestSet = pendingHolder
                    result.getOrThrow()
                }
                else -> {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            if (iterator != null) {
                while (iterator.hasNext()) {
                    val item = iterator.next() as DownloadSnapshot
                    val fileStore = requestSet!!.fileStore
                    // State is saved before the call so that a resume with label 1 continues with
                    // the next item of the same iterator.
                    pendingHolder = requestSet
                    pendingIterator = iterator
                    label = 1
                    var outcome = CoroutineHelpers.runOn(Dispatchers.IO, ContinuationBlock(fileStore, item, null, 9), this)
                    // Any result other than the suspend marker counts as completion of this item.
                    if (outcome !== suspended) {
                        outcome = Unit
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
            }
            // Ids come from all items, not only the filtered ones.
            val ids = items.map { it.id }
            pendingHolder = null
            pendingIterator = null
            // Label 2 is set before the call so that a resume skips straight to the message.
            label = 2
            if (DownloadsDao.deleteByIds(ids, this) === suspended) {
                return suspended
            }
        }
        val messenger = holder.messenger
        val resources: Resources = holder.context.resources
        messenger.showMessage(R.drawable.ic_downloads,
            resources.getQuantityString(R.plurals.downloads_removed, items.size, items.size))
        return Unit
    }
}
