/*
 * Runs the block only when the scope's context holds a TransactionElement.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class TransactionCoroutine(
    private val block: suspend () -> Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        // Without that element, error() throws IllegalStateException and the block never runs.
        if (scope.coroutineContext[TransactionElement] == null) {
            error("Expected a TransactionElement in the CoroutineContext but none was found.")
        }
        return block()
    }
}
