/*
 * Holds one host's allowed times and writes them to hostSettings each time this suspend function
 * object is invoked.
 */
package unnamed

class AllowedSetter(
    val hostSettings: HostSettings,
    val host: String,
    val allowedAt: Long?,
    val allowedUntil: Long?
) : suspend () -> Unit {

    override suspend fun invoke() {
        hostSettings.setAllowed(host, allowedAt, allowedUntil)
    }
}
