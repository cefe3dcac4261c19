package unnamed

import android.graphics.Bitmap
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.mozilla.geckoview.GeckoResult

/** Resumes a screenshot's caller with the captured picture. */
class ScreenshotValueListener(
    private val continuation: CancellableContinuation<Bitmap?>,
    private val bitmap: Bitmap,
) : GeckoResult.OnValueListener<Bitmap, Void> {
    override fun onValue(value: Bitmap?): GeckoResult<Void>? {
        continuation.resume(value ?: bitmap)
        return null
    }
}

/** Resumes a screenshot's caller with no picture when the capture failed. */
class ScreenshotErrorListener(private val continuation: CancellableContinuation<Bitmap?>) : GeckoResult.OnExceptionListener<Void> {
    override fun onException(exception: Throwable): GeckoResult<Void>? {
        continuation.resume(null)
        return null
    }
}
