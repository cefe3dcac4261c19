package unnamed

/** The time now in milliseconds, by the wall clock, so stored times compare across restarts. */
object ElapsedClock : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
