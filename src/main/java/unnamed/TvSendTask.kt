/*
 * Runs as a suspend function within the scope it is given, so its work lasts only as long as that
 * scope. Kind 0 starts the local server in a child coroutine, then follows the server's address
 * flow, redrawing the address text and a freshly encoded QR code for each non-null address. Any
 * other kind loops over the server's received links, opening each in a new tab and showing it as
 * the last one received.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.sylador.tvwebbrowser.activity.main.view.TvSendScreenView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The send screen's work while it shows, by kind: 0 runs the local server and shows its address
 * with its QR code, 1 opens the links it receives in new tabs.
 */
class TvSendTask(
    private val view: TvSendScreenView,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val site = view.callback.site
        val views = view.views
        when (kind.toInt()) {
            0 -> {
                // serve runs in its own child coroutine, so the address collection below proceeds
                // alongside it.
                scope.launch { site.serve() }
                site.address.collect { address ->
                    if (address == null) return@collect
                    view.address = address
                    views.addressView.text = address
                    views.localView.setText(if (site.host == null) R.string.send_no_local_network else R.string.send_local_network)
                    // The old code is cleared and the spinner shown before encoding, so a stale QR
                    // never sits beside a new address.
                    views.qrImage.setImageDrawable(null)
                    views.qrProgress.visibility = View.VISIBLE
                    // Encoding runs on the Default dispatcher, off the UI thread; the views are
                    // touched again only after it returns to the collecting context.
                    val qr = withContext(Dispatchers.Default) { qrCode(address, 512) }
                    views.qrImage.setImageBitmap(qr)
                    views.qrProgress.visibility = View.GONE
                }
            }
            else -> for (url in site.links) {
                view.callback.screenController.openInNewTab(url)
                views.receivedView.text = view.context.getString(R.string.send_received, url)
            }
        }
    }

    private fun qrCode(text: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        // ZXing's BitMatrix is indexed as x, then y, so it % size is the column and it / size the
        // row; with size 512, pixel 513 is x 1, y 1.
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
