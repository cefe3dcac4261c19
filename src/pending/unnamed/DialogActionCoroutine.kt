/*
 * Wraps single UI actions as objects implementing a suspend function type over CoroutineScope, so
 * they can be passed where a coroutine block is expected. Neither body uses the scope; each just
 * calls into the handler it was built with.
 */
package unnamed

import android.content.DialogInterface
import com.sylador.tvwebbrowser.activity.main.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Constructor values are fixed, so each instance acts on one position and one dialog.
 */
class DialogActionCoroutine(
        private val host: MainActivity,
        private val position: Int,
        private val config: DialogItem,
        private val dialog: DialogInterface,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The selection is applied before the dialog is dismissed.
        host.itemHandler().select(position, config)
        dialog.dismiss()
    }
}

class ItemActionCoroutine(
        private val handler: ItemActionHandler,
        private val item: ActionItem,
        private val text: String,
        private val position: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Passes item, text and position straight to handler.perform.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        handler.perform(item, text, position)
    }
}
