/*
 * Runs one refresh while holding the target's mutex, so refreshes of the same target never
 * overlap.
 */
package unnamed

class LockedCallCoroutine(
    val target: Any,
    val force: Boolean,
    val kind: Byte,
) {

    suspend fun invoke(): Any? {
        // Kind 0 expects a FilterEngineManager and any other kind a SiteFilterStore; a mismatched
        // target fails the cast.
        when (kind) {
            0.toByte() -> {
                val mutex = (target as FilterEngineManager).mutex

                // Unlocking in finally frees the mutex even when the refresh throws or is
                // cancelled. Otherwise a failed refresh would block every later caller.
                mutex.lock()
                try {
                    return target.refreshLists(null, force)
                } finally {
                    mutex.unlock(null)
                }
            }
            else -> {
                val mutex = (target as SiteFilterStore).mutex

                mutex.lock()
                try {
                    return target.update(force)
                } finally {
                    mutex.unlock(null)
                }
            }
        }
    }
}
