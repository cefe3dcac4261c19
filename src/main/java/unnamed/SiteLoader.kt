package unnamed

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Kind 0 keeps the player chosen for the site of url (null forgets the choice); the site settings
 * on screen show it.
 */
class SiteLoader(
    private val owner: TabsModel,
    private val url: String,
    private val builtInPlayer: Boolean?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val menus = owner.controller.menus()
        menus.save(SetBuiltInPlayerCoroutine(menus.hostSettings, Uri.parse(url).host ?: "", builtInPlayer))
    }
}
