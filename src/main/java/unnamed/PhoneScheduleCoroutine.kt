package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Kind 1: the bookmarks panel's current page row was chosen; the TV or phone panel bookmarks or edits it. */
class PhoneScheduleCoroutine(
    private val owner: ScreenController,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (owner.tv) owner.bookmarksPanel.navigator.onCurrentPage() else owner.phoneBookmarks.navigator.onCurrentPage()
    }
}
