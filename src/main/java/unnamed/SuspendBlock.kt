/*
 * Runs as a coroutine body that screenshots a tab's GeckoView into the tab's thumbnail, then
 * redraws that tab's card in the phone tab switcher. It returns without change when the view isn't
 * a GeckoViewEx, has no session or has a zero size.
 */
package unnamed

import android.graphics.Bitmap
import com.sylador.tvwebbrowser.activity.main.view.PhoneTabSwitcher
import com.sylador.tvwebbrowser.webengine.gecko.GeckoViewEx
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Work that waits, by kind: 13 takes a picture of the current tab's page (first) for its card in
 * the phone tab switcher (second).
 */
class SuspendBlock(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tab = first as WebTab
        val switcher = second as PhoneTabSwitcher
        val view = tab.webEngine.view as? GeckoViewEx ?: return
        val session = view.session ?: return
        // Bitmap.createBitmap throws for a zero width or height, so a view that has not been laid
        // out is skipped.
        if (view.width == 0 || view.height == 0) return
        // An existing thumbnail is given as the target bitmap; without one, a new bitmap matches
        // the view's size.
        val bitmap = tab.thumbnail ?: Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val picture = ScreenshotCoroutine(view, session.acquireDisplay().screenshot(), bitmap).invoke() ?: return
        tab.thumbnail = picture
        // The card is found by the tab's place in the adapter's items; a tab not listed there
        // gives -1, and no card is redrawn.
        val index = switcher.adapter.items.indexOf(tab)
        if (index != -1) {
            switcher.adapter.notifyItemChanged(index)
        }
    }
}
