package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * kotlinx.coroutines' private emitAllImpl: emits every element the channel receives until it is
 * closed. With consume set, the channel is cancelled once emitting ends, with the failure if any.
 */
suspend fun <T> emitAllImpl(collector: FlowCollector<T>, channel: ReceiveChannel<T>, consume: Boolean) {
    var cause: Throwable? = null
    try {
        for (element in channel) collector.emit(element)
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        if (consume) {
            channel.cancel(cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) })
        }
    }
}
