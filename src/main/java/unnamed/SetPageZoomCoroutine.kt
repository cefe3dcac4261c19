/*
 * Passes the host and nullable zoom level unchanged to owner.setPageZoom when invoked.
 */
package unnamed

internal class SetPageZoomCoroutine(
    private val owner: HostSettings,
    private val host: String,
    private val pageZoom: Int?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.setPageZoom(
            host,
            pageZoom,
        )
    }
}
