/*
 * Passes the page URL and nullable icon URL unchanged to owner.setFavicon when invoked.
 */
package unnamed

internal class SetFaviconCoroutine(
    private val owner: HostSettings,
    private val pageUrl: String,
    private val iconUrl: String?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.setFavicon(
            pageUrl,
            iconUrl,
        )
    }
}
