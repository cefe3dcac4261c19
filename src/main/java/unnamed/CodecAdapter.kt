/*
 * Lets an implementation supply MediaCodec operations under its own method names while media3
 * calls the standard MediaCodecAdapter ones. Each override forwards to a matching abstract method,
 * often with its arguments reordered. Offsets given by media3 are dropped, and rendering now
 * becomes a timestamp taken from System.nanoTime. No reconfiguration is ever requested, and the
 * metrics are an empty bundle.
 */
package unnamed

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.view.Surface
import androidx.media3.decoder.CryptoInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import java.nio.ByteBuffer

/**
 * media3's codec adapter over a MediaCodec used synchronously, under the member names the adapter
 * gives them; input is queued at offset 0.
 */
interface CodecAdapter : MediaCodecAdapter {
    fun dequeueInputBuffer2(): Int

    fun dequeueOutputBuffer2(info: MediaCodec.BufferInfo): Int

    fun getOutputFormat2(): MediaFormat

    fun getInputBuffer2(index: Int): ByteBuffer?

    fun getOutputBuffer2(index: Int): ByteBuffer?

    fun queueInputBuffer2(timeUs: Long, index: Int, size: Int, flags: Int)

    fun queueSecureInputBuffer2(index: Int, buffer: CryptoInfo, timeUs: Long, flags: Int)

    fun releaseOutputBuffer2(index: Int)

    /**
     * Takes the render time before the index, the reverse of media3's order.
     */
    fun releaseOutputBufferAt(renderTimeNs: Long, index: Int)

    fun release2()

    fun setFrameRenderedListener(callback: MediaCodecAdapter.OnFrameRenderedListener, handler: Handler)

    fun setOutputSurface2(surface: Surface)

    fun detachOutputSurface2()

    fun setCodecParameters(bundle: Bundle)

    fun setVideoScalingMode2(mode: Int)

    fun subscribeVendorParameters(list: ArrayList<String>)

    fun unsubscribeVendorParameters(list: ArrayList<String>)

    override fun dequeueInputBufferIndex(): Int = dequeueInputBuffer2()

    override fun dequeueOutputBufferIndex(bufferInfo: MediaCodec.BufferInfo): Int = dequeueOutputBuffer2(bufferInfo)

    override fun getOutputFormat(): MediaFormat = getOutputFormat2()

    override fun getInputBuffer(index: Int): ByteBuffer? = getInputBuffer2(index)

    override fun getOutputBuffer(index: Int): ByteBuffer? = getOutputBuffer2(index)

    /**
     * The argument order changes here: time comes first and index second, and the offset is
     * discarded.
     */
    override fun queueInputBuffer(index: Int, offset: Int, size: Int, presentationTimeUs: Long, flags: Int) =
        queueInputBuffer2(presentationTimeUs, index, size, flags)

    /**
     * Secure input keeps the index first but also discards the offset; the CryptoInfo is passed on
     * unchanged.
     */
    override fun queueSecureInputBuffer(index: Int, offset: Int, info: CryptoInfo, presentationTimeUs: Long, flags: Int) =
        queueSecureInputBuffer2(index, info, presentationTimeUs, flags)

    /** Rendering a buffer now is rendering it at the current time. */
    override fun releaseOutputBuffer(index: Int, render: Boolean) =
        if (render) releaseOutputBufferAt(System.nanoTime(), index) else releaseOutputBuffer2(index)

    /**
     * An explicit timestamp goes straight to releaseOutputBufferAt, the same path that render=true
     * takes with the current time.
     */
    override fun releaseOutputBuffer(index: Int, renderTimeStampNs: Long) = releaseOutputBufferAt(renderTimeStampNs, index)

    override fun release() = release2()

    override fun setOnFrameRenderedListener(listener: MediaCodecAdapter.OnFrameRenderedListener, handler: Handler) =
        setFrameRenderedListener(listener, handler)

    override fun setOutputSurface(surface: Surface) = setOutputSurface2(surface)

    override fun setParameters(params: Bundle) = setCodecParameters(params)

    override fun setVideoScalingMode(scalingMode: Int) = setVideoScalingMode2(scalingMode)

    /**
     * Always false, so this adapter never asks media3 for reconfiguration.
     */
    override fun needsReconfiguration(): Boolean = false

    override fun getMetrics(): PersistableBundle = PersistableBundle()
}
