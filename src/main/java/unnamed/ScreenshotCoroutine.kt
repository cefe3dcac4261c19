/*
 * Suspends until GeckoView captures the display into the given bitmap. It resumes with null when
 * the capture call throws; otherwise the two listeners, which hold the continuation, handle the
 * outcome.
 */
package unnamed

import android.graphics.Bitmap
import com.sylador.tvwebbrowser.webengine.gecko.GeckoViewEx
import org.mozilla.geckoview.GeckoDisplay
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ScreenshotCoroutine(
    val view: GeckoViewEx,
    val builder: GeckoDisplay.ScreenshotBuilder,
    val tempBitmap: Bitmap,
) {

    suspend fun invoke(): Bitmap? {
        return suspendCancellableCoroutine<Bitmap?> { continuation ->
            val result = try {
                builder.bitmap(tempBitmap).capture()
            } catch (e: Throwable) {
                e.printStackTrace()
                // Resuming here is needed because no listener is attached on this path, so without
                // it the caller would never resume.
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }
            result.then(
                ScreenshotValueListener(continuation, tempBitmap),
                ScreenshotErrorListener(continuation),
            )
        }
    }
}
