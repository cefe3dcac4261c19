/*
 * Immutable pairing of a host name with an integer site view value.
 */
package unnamed

internal data class SiteViewSetting(
    val hostName: String,
    val siteView: Int,
)
