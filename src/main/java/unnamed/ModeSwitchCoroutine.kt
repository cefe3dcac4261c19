/*
 * Runs one owner collector chosen by the mode byte; any value besides 0 or 1 runs collectTertiary.
 */
package unnamed

object ModeSwitchCoroutine {
    suspend operator fun invoke(owner: ModeOwner, mode: Byte) {
        when (mode.toInt()) {
            0 -> owner.collectPrimary()
            1 -> owner.collectSecondary()
            else -> owner.collectTertiary()
        }
    }
}
