package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import java.net.HttpURLConnection

internal class ProxyConnectionTask(
    private val connection: HttpURLConnection,
    private val source: ConnectionSource,
    private val callback: ConnectionCallback
) {
    suspend operator fun invoke(proxyScope: CoroutineScope) {
        // Runs alongside the transfer and is cancelled once it ends
        val job = proxyScope.launch {
            connection.doInput
        }
        try {
            // runInterruptible lets cancelling the caller interrupt the blocking open on the IO
            // thread.
            runInterruptible(Dispatchers.IO) {
                connection.inputStream // Opens connection
                callback.onSuccess() // Calls succeed callback if no exception is thrown
            }
        } finally {
            // Runs on success, failure or cancellation, so the side job never outlives the
            // transfer.
            job.cancel()
        }
    }
}
