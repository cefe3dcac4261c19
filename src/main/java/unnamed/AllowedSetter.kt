package unnamed

/**
 * Suspendable action that passes its stored values to setAllowed when invoked.
 */
class AllowedSetter(
    val setVal: HostSettings,
    val settings: String,
    val host: Long?,
    val value: Long?
) : suspend () -> Unit {

    override suspend fun invoke() {
        setVal.setAllowed(settings, host, value)
    }
}
