package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kind 0 fetches the suggestions for the field's current text off the main thread and shows them;
 * blank text, or suggestions turned off, shows none.
 */
class AddressSuggestionsTask(
    val suggestions: AddressSuggestions,
    continuation: Continuation<*>?,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val text = suggestions.currentText
        val url = if (text.isBlank()) null else suggestions.settings.suggestUrl(text)
        val items = if (url == null) emptyList() else withContext(Dispatchers.IO) { AddressSuggestions.fetch(url) }
        suggestions.show(text, items)
    }
}
