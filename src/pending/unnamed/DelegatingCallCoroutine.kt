/*
 * Runs a suspend block through the delegate caller with the stored argument and returns its
 * result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class DelegatingCallCoroutine(
    val caller: DelegateCaller,
    val param: CallArgument,
    val block: suspend CoroutineScope.() -> Any?,
) {

    suspend fun invoke(): Any? {
        return caller.execute(param, block)
    }
}
