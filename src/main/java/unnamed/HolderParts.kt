package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.decoder.CryptoInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
 * The names ObjectHolder's kinds give to served types and members: each stands for the served one
 * it names.
 */

/** kotlinx.coroutines' Flow of any value. */
typealias ValueFlow = Flow<Any?>

typealias ValueCollector = FlowCollector<Any?>

/** The block a flow runs on its collector. */
typealias CollectorAction = suspend (FlowCollector<Any?>) -> Unit

/** A value source: Kotlin's function of no arguments. */
typealias AxisSource = () -> Any?

/** Kotlin's Pair, as the merged kinds build it. */
typealias KeyAxisPair = Pair<Any?, Any?>

/** ParsableByteArray's limit(). */
val ParsableByteArray.limit: Int
    get() = limit()

/** ParsableByteArray's reset(limit): empties it to a new array of that size when too small. */
fun ParsableByteArray.resetSize(limit: Int) = reset(limit)

fun ParsableByteArray.resetData(limit: Int, data: ByteArray) = reset(data, limit)

/** An MPEG-TS timestamp, adjusted as TimestampAdjuster.adjustTsTimestamp does. */
fun TimestampAdjuster.adjust(pts90Khz: Long): Long = adjustTsTimestamp(pts90Khz)

/** The platform crypto info that the codec takes. */
val CryptoInfo.cryptoInfo: android.media.MediaCodec.CryptoInfo
    get() = frameworkCryptoInfo

fun LifecycleOwner.lifecycle(): Lifecycle = lifecycle

/** A site's popup blocking level, where the site has one. */
class PopupSettings(@JvmField val popupBlockLevel: Int?)

/** The tab's site's popup settings; no site keeps its own yet, so every site takes the default level. */
fun TabsModel.findSettings(tab: WebTab): PopupSettings? = null
