/*
 * Bundles many unrelated helpers into one class whose behaviour is picked by the byte kind, with
 * two untyped slots, payload and delegate, holding the state each role needs. Each constructor
 * fixes the kind and fills the slots, and every method then casts those slots to the types its
 * role expects, so a method called on a holder built for another role fails with a
 * ClassCastException or a null-cast error. The roles cover a MediaCodec adapter, a reference
 * count, a saved-state registry front end, a fragment lifecycle dispatcher, a per-display Context
 * cache, tab state and thumbnail files, a string splitter, MPEG transport and program stream
 * readers, and download and history screens. Some roles need calls in order: the registry must go
 * through performRestore before consumeRestoredState, and each retain2 on a counted holder must be
 * matched by one release2.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.SparseIntArray
import android.view.Display
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.collection.ArrayMap as CompactArrayMap
import androidx.constraintlayout.core.PriorityGoalRow as GoalRow
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.media3.common.C
import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.common.util.Util
import androidx.media3.decoder.CryptoInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.OnFrameRenderedListener as FrameRenderCallback
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput as ExtractorOutputSink
import androidx.media3.extractor.ts.SectionReader as SectionPayloadAdapter
import androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator
import androidx.savedstate.SavedStateRegistry.SavedStateProvider as StateProvider

import com.google.common.base.Preconditions

import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView
import com.sylador.tvwebbrowser.activity.main.view.PhoneDownloadsView
import com.sylador.tvwebbrowser.activity.main.view.PhoneHistoryView

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Intrinsics

import org.mozilla.gecko.GeckoAppShell

import unnamed.NotificationPopup as Notifications

/**
 * Kinds set by the constructors: 2 lifecycle dispatcher, 4 two count arrays, 7 map with a cached
 * read-only copy, 10 name=value list, 13 main phone screen, 14 goal row, 17 program stream
 * searcher, 18 reference count, 19 two sample pools, 21 saved-state registry, 23 splitter, 26
 * codec, 27 tab files, 28 tab popup rules, 29 transport stream table reader; kinds 5, 11 and 12,
 * which the UI methods branch on, come only through the generic constructors.
 */
class ObjectHolder : ValueFlow, DisplayMetricsSource, DownloadsUiListener, TimestampSearcher, CodecAdapter, SectionReader {
    /**
     * Never changes after construction; deliver, showNotification, addHistoryEntry, release2 and
     * toString branch on it, and any value they do not list takes their else branch.
     */
    @JvmField
    val kind: Byte

    /**
     * Main state of the current role, such as the MediaCodec, the registry, the listener list or
     * the display Context map; methods cast it without checking the kind first.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Second slot: the partner of the role (callbacks, fragment manager, component callbacks,
     * another flow) or a lazily filled cache used by getUnmodifiableMap and registerRecreator;
     * clear2 resets it to null.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Kind 4 gets two empty SparseIntArray, kind 7 an empty HashMap, and every other kind sets up
     * the display cache: an empty map from display id to Context in payload and, in delegate, the
     * component callbacks object that getDisplayContext registers on each new display Context.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind) {
            4.toByte() -> {
                this.payload = SparseIntArray()
                this.delegate = SparseIntArray()
            }
            7.toByte() -> {
                this.payload = HashMap<Any, Any>()
            }
            else -> {
                this.payload = CompactArrayMap<Int, Context>(0)
                this.delegate = org.mozilla.gecko.b()
            }
        }
    }

    /**
     * Generic role with only payload set; delegate stays null until a method fills it.
     */
    constructor(value: Any?, kind: Byte) {
        this.kind = kind
        payload = value
    }

    /**
     * Generic role with both slots supplied by the caller, used for kinds whose methods need a
     * view or store plus its callbacks.
     */
    constructor(value: Any?, other: Any?, kind: Byte) {
        this.kind = kind
        this.payload = value
        this.delegate = other
    }

    /**
     * Kind 10: delegate is the object whose simple class name toString prints, and payload gathers
     * the name=value strings that addParameter appends.
     */
    constructor(target: Any) {
        this.kind = 10
        delegate = target
        payload = ArrayList<Any>()
    }

    /**
     * Kind 28: the tab plus the model whose findSettings gives that tab's popup level to
     * shouldBlockPopup and isNavigableUrl.
     */
    constructor(owner: TabsModel, tab: WebTab) {
        this.kind = 28
        this.payload = tab
        this.delegate = owner
    }

    /**
     * Kind 27: two subdirectory paths, saved states under stateRoot and thumbnails under
     * thumbRoot; nothing here creates the directories, so reads and deletes depend on them
     * existing.
     */
    constructor(stateRoot: File, thumbRoot: File) {
        this.kind = 27
        this.payload = File(stateRoot, "wvstates")
        this.delegate = File(thumbRoot, "tabthumbs")
    }

    /**
     * Kind 21: payload is the registry itself; delegate starts as a kind-20 holder wrapping the
     * same registry.
     */
    constructor(registry: SavedStateRegistryImpl) {
        this.kind = 21
        payload = registry
        delegate = ObjectHolder(registry, 20.toByte())
    }

    /**
     * Kind 18: the count starts at 1 for the creator, and onRelease runs once release2 brings it
     * down to exactly 0.
     */
    constructor(onRelease: Runnable) {
        this.kind = 18
        this.payload = AtomicInteger(1)
        this.delegate = onRelease
    }

    constructor(row: GoalRow) {
        this.kind = 14
        delegate = row
    }

    /**
     * Kind 2: the listener list that the notify methods walk; being copy-on-write, an iterator
     * sees a fixed snapshot even if listeners are added or removed during dispatch.
     */
    constructor(fragmentManager: FragmentManagerCore) {
        this.kind = 2
        this.payload = CopyOnWriteArrayList<Any>()
        this.delegate = fragmentManager
    }

    /**
     * Kind 17: the adjuster maps each raw pack timestamp before comparison, and the scratch buffer
     * is resized and refilled on every readMpegPsSample call.
     */
    constructor(timestampAdjuster: TimestampAdjuster) {
        this.kind = 17
        this.payload = timestampAdjuster
        delegate = ParsableByteArray()
    }

    /**
     * Kind 26: every codec method below forwards to payload; delegate is the optional callback
     * that tracks live codecs on newer platforms.
     */
    constructor(codec: MediaCodec, codecCallback: CodecCallback?) {
        this.kind = 26
        payload = codec
        delegate = codecCallback

        // From API 35 with a callback, the codec goes to the callback's controller first; when
        // there is no controller or addMediaCodec returns true, it is added to the callback's
        // codecs, and checkState throws IllegalStateException if that add returns false.
        if (Build.VERSION.SDK_INT >= 35 && codecCallback != null) {
            val controller = codecCallback.controller
            if (controller == null || controller.addMediaCodec(codec)) {
                Preconditions.checkState(codecCallback.codecs.add(codec))
            }
        }
    }

    /**
     * Kind 23: splitToList passes this holder to the strategy, so payload acts as the matcher the
     * strategy can read, starting as NoCharMatcher.INSTANCE.
     */
    constructor(strategy: SplitStrategy) {
        this.kind = 23
        delegate = strategy
        this.payload = NoCharMatcher.INSTANCE
    }

    /**
     * Kind 19: payload always gets a pool built with false, while delegate gets one built with the
     * enabled flag.
     */
    constructor(name: String, enabled: Boolean) {
        this.kind = 19
        payload = SamplePool(false)
        delegate = SamplePool(enabled)
    }

    /**
     * Kind 13: delegate is the screen, whose binding root showNotification uses, and payload wraps
     * the screen's settings preferences.
     */
    constructor(screen: PhoneMainScreen) {
        this.kind = 13
        delegate = screen
        payload = ObjectWrapper(screen.settingsPrefs)
    }

    /**
     * Kind 29: the scratch array is exactly 4 bytes, one table entry, and parseTransportStream
     * refills it for each entry.
     */
    constructor(reader: TransportStreamReader) {
        this.kind = 29
        delegate = reader
        this.payload = ParsableBitArray(ByteArray(4), 4)
    }

    constructor(kind: Byte, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Hands the record and action to DownloadEvents together with the activity reached through the
     * callbacks' host.
     */
    override fun dispatchEvent(record: DownloadRecord, action: RecordAction) {
        DownloadEvents.dispatch((delegate as PhoneUiCallbacks).host.activity, record, action)
    }

    override fun updateDownload(id: Long?) {
        (payload as PhoneDownloadsView).onDownloadUpdated(id)
    }

    override fun setOutputSurface2(surface: Surface) {
        (payload as MediaCodec).setOutputSurface(surface)
    }

    override fun subscribeVendorParameters(list: ArrayList<String>) {
        (payload as MediaCodec).subscribeToVendorParameters(list)
    }

    /**
     * MediaCodec invokes the listener on the handler's thread; the listener is wrapped in a
     * CallbackRelay that also carries this holder.
     */
    override fun setFrameRenderedListener(callback: FrameRenderCallback, handler: Handler) {
        (payload as MediaCodec).setOnFrameRenderedListener(CallbackRelay(this, callback, 1.toByte()), handler)
    }

    /**
     * Resets the scratch buffer to the shared empty array, so it holds no bytes until
     * readMpegPsSample resizes it.
     */
    override fun writeEmptyBytes() {
        val buffer = delegate as ParsableByteArray
        val empty = Util.EMPTY_BYTE_ARRAY
        buffer.resetData(empty.size, empty)
    }

    /**
     * All display queries go through getDisplayContext, so an unknown display id reads the metrics
     * of display 0 instead, and a missing default display throws.
     */
    override fun getDisplayDensity(displayId: Int): Float {
        return getDisplayContext(displayId).resources.displayMetrics.density
    }

    override fun unsubscribeVendorParameters(list: ArrayList<String>) {
        (payload as MediaCodec).unsubscribeFromVendorParameters(list)
    }

    /**
     * Adds one "name=value" entry for the kind-10 toString; value goes through toString, so null
     * is written as "null". For example ("3", "width") adds "width=3", with the builder sized to
     * exactly 1 + 5 + 1 characters.
     */
    fun addParameter(value: Any?, name: String) {
        val length = name.length
        val valueString = value.toString()
        val valueLength = valueString.length
        val entry = StringBuilder(length + 1 + valueLength).append(name).append("=").append(valueString).toString()
        (payload as ArrayList<String>).add(entry)
    }

    fun clear2() {
        delegate = null
    }

    /**
     * Kind 5 forwards to the history callbacks and every other kind to the phone callbacks, with
     * no change to key or source.
     */
    fun deliver(key: String, source: AxisSource) {
        when (kind) {
            5.toByte() -> (delegate as HistoryUiCallbacks).deliver(key, source)
            else -> (delegate as PhoneUiCallbacks).deliver(key, source)
        }
    }

    /**
     * Returns the nested bundle saved under key at most once: the key is removed after reading,
     * and restoredState becomes null when its last key is consumed. A key that was never saved
     * gives null. Before performRestore has run, it reports through AppLog.fail and returns null.
     */
    fun consumeRestoredState(key: String): Bundle? {
        val registry = payload as SavedStateRegistryImpl
        if (registry.restored) {
            val restoredState = registry.restoredState ?: return null
            val bundle = if (restoredState.containsKey(key)) BundleReader.requireBundle(restoredState, key) else null
            restoredState.remove(key)
            if (restoredState.isEmpty) {
                registry.restoredState = null
            }
            return bundle
        }
        AppLog.fail("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state")
        return null
    }

    /**
     * Notifies the parent fragment's manager first, passing true, so ancestors hear the event
     * before this manager's own listeners; the other notify methods follow the same two steps with
     * their own event.
     */
    fun notifyPaused(recursive: Boolean) {
        val parent = (delegate as FragmentManagerCore).parentFragment
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.notifyPaused(true)
        }
        // Only the first listener in the snapshot is looked at: a null entry throws
        // NullPointerException whatever recursive is, and a non-null one leads to
        // DispatchSupport.onCallback(). An empty list does nothing.
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            val callback = iterator.next()
            if (callback == null) {
                if (recursive) {
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                DispatchSupport.onCallback()
            }
        }
    }

    fun notifyStopped(recursive: Boolean) {
        val manager = delegate as FragmentManagerCore
        val hostContext = manager.host.context
        val parent = manager.parentFragment
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.notifyStopped(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            val callback = iterator.next()
            if (callback == null) {
                if (recursive) {
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                DispatchSupport.onCallback()
            }
        }
    }

    fun notifyCreated(recursive: Boolean) {
        val parent = (delegate as FragmentManagerCore).parentFragment
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.notifyCreated(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            val callback = iterator.next()
            if (callback == null) {
                if (recursive) {
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                DispatchSupport.onCallback()
            }
        }
    }

    fun notifyDestroyed(recursive: Boolean) {
        val parent = (delegate as FragmentManagerCore).parentFragment
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.notifyDestroyed(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            val callback = iterator.next()
            if (callback == null) {
                if (recursive) {
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                DispatchSupport.onCallback()
            }
        }
    }

    fun notifyStarted(recursive: Boolean) {
        val parent = (delegate as FragmentManagerCore).parentFragment
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.notifyStarted(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            val callback = iterator.next()
            if (callback == null) {
                if (recursive) {
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                DispatchSupport.onCallback()
            }
        }
    }

    fun notifyResumed(recursive: Boolean) {
        val parent = (delegate as FragmentManagerCore).parentFragment
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.notifyResumed(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            val callback = iterator.next()
            if (callback == null) {
                if (recursive) {
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                DispatchSupport.onCallback()
            }
        }
    }

    fun notifyVisible(recursive: Boolean) {
        val parent = (delegate as FragmentManagerCore).parentFragment
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.notifyVisible(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            val callback = iterator.next()
            if (callback == null) {
                if (recursive) {
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                DispatchSupport.onCallback()
            }
        }
    }

    fun notifySaveState(recursive: Boolean) {
        val manager = delegate as FragmentManagerCore
        val hostContext = manager.host.context
        val parent = manager.parentFragment
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.notifySaveState(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            val callback = iterator.next()
            if (callback == null) {
                if (recursive) {
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                DispatchSupport.onCallback()
            }
        }
    }

    fun notifyAttached(recursive: Boolean) {
        val parent = (delegate as FragmentManagerCore).parentFragment
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.notifyAttached(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            val callback = iterator.next()
            if (callback == null) {
                if (recursive) {
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                DispatchSupport.onCallback()
            }
        }
    }

    fun notifyDetached(recursive: Boolean) {
        val parent = (delegate as FragmentManagerCore).parentFragment
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.notifyDetached(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            val callback = iterator.next()
            if (callback == null) {
                if (recursive) {
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                DispatchSupport.onCallback()
            }
        }
    }

    fun notifyHidden(recursive: Boolean) {
        val parent = (delegate as FragmentManagerCore).parentFragment
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.notifyHidden(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            val callback = iterator.next()
            if (callback == null) {
                if (recursive) {
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                DispatchSupport.onCallback()
            }
        }
    }

    fun notifyActive(recursive: Boolean) {
        val parent = (delegate as FragmentManagerCore).parentFragment
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.notifyActive(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            val callback = iterator.next()
            if (callback == null) {
                if (recursive) {
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                DispatchSupport.onCallback()
            }
        }
    }

    fun notifyInactive(recursive: Boolean) {
        val parent = (delegate as FragmentManagerCore).parentFragment
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.notifyInactive(true)
        }
        val iterator = (payload as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            val callback = iterator.next()
            if (callback == null) {
                if (recursive) {
                    throw NullPointerException()
                } else {
                    throw NullPointerException()
                }
            } else {
                DispatchSupport.onCallback()
            }
        }
    }

    /**
     * Pairs each group of the payload source, in its order, with the first group of the delegate
     * source whose first member has the same id, or with null. Without a delegate source every
     * group is paired with null. Each lookup scans the whole other list, so the cost grows with
     * the product of both sizes.
     */
    fun pairEntries(): ArrayList<KeyAxisPair> {
        val other = delegate as EntrySource?
        val otherGroups = if (other != null) other.groups() else null
        val list = otherGroups ?: EmptyList.INSTANCE
        val groups = (payload as EntrySource).groups()
        val pairs = ArrayList<KeyAxisPair>(groups.size)
        val groupList = groups as ArrayList<EntryGroup>
        for (group in groupList) {
            // First group of the other source whose leading member has the same id, or null
            var match: Any? = null
            val candidates = list.iterator()
            while (candidates.hasNext()) {
                val next = candidates.next()
                if ((CollectionUtils.first((next as EntryGroup).members) as EntryMember).id == (CollectionUtils.first(group.members) as EntryMember).id) {
                    match = next
                    break
                }
            }
            pairs.add(KeyAxisPair(group, match))
        }
        return pairs
    }

    /**
     * Kind 18 drops one reference; every other kind is treated as the codec role and releases the
     * MediaCodec.
     */
    override fun release2() {
        when (kind) {
            18.toByte() -> {
                // If the count was 1 it becomes 0 and onRelease runs; if it was already 0 the
                // result -1 is reported through AppLog.fail, so onRelease never runs twice through
                // this path.
                val refCount = (payload as AtomicInteger).decrementAndGet()
                if (refCount < 0) {
                    AppLog.fail("release() called on an object with refcount < 1")
                } else if (refCount == 0) {
                    (delegate as Runnable).run()
                }
            }
            else ->
            {
                val codecCallback = delegate as CodecCallback?
                val mediaCodec = payload as MediaCodec
                try {
                    // Only on API 30 to 32 the codec is stopped before release; the finally block
                    // still unregisters and releases the codec if stop throws.
                    if (Build.VERSION.SDK_INT in 30..32) {
                        mediaCodec.stop()
                    }
                } finally {
                    // Unregistering mirrors the API 35 registration in the constructor, so the
                    // callback no longer lists a released codec.
                    if (Build.VERSION.SDK_INT >= 35 && codecCallback != null) {
                        codecCallback.unregisterCodec(mediaCodec)
                    }
                    mediaCodec.release()
                }
            }
        }
    }

    /**
     * Builds a read-only copy of payload on the first call and caches it in delegate; later
     * changes to payload are not seen until clear2 drops the cache. Synchronized so two threads do
     * not both build a copy.
     */
    @Synchronized
    fun getUnmodifiableMap(): Map<*, *> {
        var map = delegate as Map<*, *>?
        if (map == null) {
            map = Collections.unmodifiableMap(HashMap(payload as HashMap<*, *>))
            delegate = map
        }
        return map
    }

    /**
     * Kind 5 forwards to the history callbacks; kinds 11 and 12 show the popup on their own view
     * when it is visible and otherwise pass it to the phone callbacks; every other kind shows it
     * on the main screen's root layout.
     */
    override fun showNotification(id: Int, onShow: String) {
        when (kind) {
            5.toByte() -> (delegate as HistoryUiCallbacks).showNotification(id, onShow)
            11.toByte() -> {
                val view = payload as PhoneDownloadsView
                if (view.visibility == View.VISIBLE) {
                    Notifications.show(view, id, onShow, false)
                } else {
                    (delegate as PhoneUiCallbacks).showNotification(id, onShow)
                }
            }
            12.toByte() -> {
                val view = payload as PhoneHistoryView
                if (view.visibility == View.VISIBLE) {
                    Notifications.show(view, id, onShow, false)
                } else {
                    (delegate as PhoneUiCallbacks).showNotification(id, onShow)
                }
            }
            else -> {
                val view = (delegate as PhoneMainScreen).binding.root as RelativeLayout
                Notifications.show(view, id, onShow, false)
            }
        }
    }

    /**
     * Reads one table section of a transport stream and adds a section reader for each newly
     * listed id, so later packets on those ids are parsed as program tables.
     */
    override fun parseTransportStream(buffer: ParsableByteArray) {
        val reader = delegate as TransportStreamReader
        val readers = reader.payloadReaders
        val patScratch = payload as ParsableBitArray

        // The first byte must be 0 and the next must have its top bit set; otherwise the section
        // is ignored and nothing in the reader map changes.
        if (buffer.readUnsignedByte() != 0 || (buffer.readUnsignedByte() and 128) == 0) {
            return
        }

        // After 6 more header bytes, the rest is read in 4-byte entries; for example 12 bytes left
        // gives 3 entries, and any trailing 1 to 3 bytes are never read.
        buffer.skipBytes(6)
        val entryCount = buffer.bytesLeft() / 4
        for (i in 0 until entryCount) {
            buffer.readBytes(patScratch.data, 0, 4)
            patScratch.setPosition(0)
            // Each entry is a 16-bit program number, 3 skipped bits and a 13-bit id, read from the
            // scratch array after its position is reset to 0.
            val programNumber = patScratch.readBits(16)
            patScratch.skipBits(3)
            // Entries with program number 0 are passed over without reading their id, so they
            // never create a reader.
            if (programNumber == 0) {
                patScratch.skipBits(13)
            } else {
                val pid = patScratch.readBits(13)
                // An id already in the map is skipped, so duplicates neither replace the existing
                // reader nor raise remainingPmtCount a second time.
                if (readers.get(pid) == null) {
                    readers.put(pid, SectionPayloadAdapter(PmtSectionReader(reader, pid)))
                    reader.remainingPmtCount++
                }
            }
        }
        // Unless the mode is 2, the reader for id 0 is removed, so no further sections on that id
        // are parsed through this map.
        if (reader.mode != 2) {
            readers.remove(0)
        }
    }

    /**
     * Caches one Context per display id. On a miss it asks the DisplayManager for the display; an
     * unknown id falls back to display 0, and a missing display 0 throws RuntimeException.
     * Synchronized, and reentrant for the fallback call, so the cache and callback registration
     * stay consistent with onDisplayRemoved.
     */
    @Synchronized
    fun getDisplayContext(displayId: Int): Context {
        val context = (payload as CompactArrayMap<Int, Context>).get(displayId)
        if (context != null) {
            return context
        }
        val displayManager = GeckoAppShell.getApplicationContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = displayManager.getDisplay(displayId)
        return if (display == null) {
            if (displayId == 0) {
                throw RuntimeException("No default display found")
            }
            getDisplayContext(0)
        } else {
            val displayContext = GeckoAppShell.getApplicationContext().createDisplayContext(display)
            // The new Context is tied to the shared callbacks object before being cached;
            // onDisplayRemoved undoes both steps.
            displayContext.registerComponentCallbacks((this.delegate as org.mozilla.gecko.b))
            (this.payload as CompactArrayMap<Int, Context>).put(displayId, displayContext)
            displayContext
        }
    }

    override fun onDataRead(adjuster: TimestampAdjuster, output: ExtractorOutputSink, idGenerator: TrackIdGenerator) {
    }

    fun clearCounts() {
        (payload as SparseIntArray).clear()
    }

    override fun setCodecParameters(bundle: Bundle) {
        (payload as MediaCodec).setParameters(bundle)
    }

    /**
     * Returns false for the fixed home page address; otherwise the result is
     * shouldBlockPopup(true, false), which is false only when the tab's popup level is 0.
     */
    fun isNavigableUrl(): Boolean {
        if (Intrinsics.areEqual((payload as WebTab).url, "https://browser.example/appcontent/home/")) {
            return false
        }
        return shouldBlockPopup(true, false)
    }

    /**
     * The interface puts the time first while MediaCodec takes it after size; the offset is always
     * 0.
     */
    override fun queueInputBuffer2(timeUs: Long, index: Int, size: Int, flags: Int) {
        (payload as MediaCodec).queueInputBuffer(index, 0, size, timeUs, flags)
    }

    override fun flush() {
        (payload as MediaCodec).flush()
    }

    /**
     * The offset is always 0, and the media3 CryptoInfo is unwrapped to the platform cryptoInfo it
     * holds.
     */
    override fun queueSecureInputBuffer2(index: Int, buffer: CryptoInfo, timeUs: Long, flags: Int) {
        (payload as MediaCodec).queueSecureInputBuffer(index, 0, buffer.cryptoInfo, timeUs, flags)
    }

    /**
     * MediaCodec may return null for an index it does not own, and that null is passed straight
     * through.
     */
    override fun getInputBuffer2(index: Int): ByteBuffer? {
        return (payload as MediaCodec).getInputBuffer(index)
    }

    /**
     * Closes or hides the screen before forwarding the chosen entry, so the callback runs with the
     * list already dismissed.
     */
    fun addHistoryEntry(entry: String) {
        when (kind) {
            5.toByte() -> {
                (payload as HistoryScreenView).close()
                (delegate as HistoryUiCallbacks).onItemChosen(entry)
            }
            else -> {
                (payload as PhoneHistoryView).hide()
                (delegate as PhoneUiCallbacks).onItemChosen(entry)
            }
        }
    }

    override fun getOutputBuffer2(index: Int): ByteBuffer? {
        return (payload as MediaCodec).getOutputBuffer(index)
    }

    /**
     * Attaches the registry if needed, then, only before the owner reaches STARTED, takes the
     * nested bundle under the registry key as restoredState (null if absent) and marks the
     * registry restored. A second call goes to AppLog.fail; a call at STARTED or later throws
     * IllegalStateException.
     */
    fun performRestore(bundle: Bundle?) {
        val registry = payload as SavedStateRegistryImpl
        val owner = registry.owner
        if (!registry.attached) {
            registry.performAttach()
        }
        val lifecycle = owner.lifecycle()
        if (lifecycle.currentState.compareTo(LifecycleState.STARTED) < 0) {
            if (!registry.restored) {
                registry.restoredState = if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                    BundleReader.requireBundle(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key")
                } else null
                registry.restored = true
                return
            }
            AppLog.fail("SavedStateRegistry was already restored.")
            return
        }
        throw IllegalStateException("performRestore cannot be called when owner is " + owner.lifecycle().currentState)
    }

    override fun releaseOutputBuffer2(index: Int) {
        (payload as MediaCodec).releaseOutputBuffer(index, false)
    }

    /**
     * Saves restored entries that nobody consumed, then each provider's bundle; on the same key
     * the provider wins because putBundle replaces the earlier value. Nothing is written when both
     * sources are empty.
     */
    fun saveState2(bundle: Bundle) {
        val registry = payload as SavedStateRegistryImpl
        val savedState = Bundle()
        val restoredState = registry.restoredState
        if (restoredState != null) {
            savedState.putAll(restoredState)
        }
        // Providers are called while holding the registry lock, so registerStateProvider cannot
        // change the map during the loop.
        synchronized(registry.lock) {
            for (entry in registry.providers.entries) {
                val key = entry.key as String
                val providerState = (entry.value as StateProvider).saveState()
                savedState.putBundle(key, providerState)
            }
        }
        if (!savedState.isEmpty) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState)
        }
    }

    /**
     * A display Context without a display falls back to display 0; if display 0 also has none, it
     * logs and returns null.
     */
    override fun getDisplay2(displayId: Int): Display? {
        val display = getDisplayContext(displayId).display
        if (display != null) {
            return display
        }
        if (displayId != 0) {
            return getDisplayContext(0).display
        }
        android.util.Log.e("DisplayMetrics", "No default display found")
        return null
    }

    /**
     * Keys are unique: registering a key twice throws IllegalArgumentException and keeps the first
     * provider.
     */
    fun registerStateProvider(key: String, provider: StateProvider) {
        val registry = payload as SavedStateRegistryImpl
        synchronized(registry.lock) {
            if (registry.providers.containsKey(key)) {
                throw IllegalArgumentException("SavedStateProvider with the given key is already registered")
            } else {
                registry.providers[key] = provider
            }
        }
    }

    /**
     * Either name may be null to skip that file; the boolean result of delete is not checked, so a
     * missing file goes unnoticed.
     */
    fun deleteFiles(stateKey: String?, thumbName: String?) {
        if (thumbName != null) {
            getThumbnailFile(thumbName).delete()
        }
        if (stateKey != null) {
            getFileForKey(stateKey).delete()
        }
    }

    /**
     * Runs the payload action against a checked wrapper bound to the current coroutine context,
     * releasing the wrapper on both success and failure. After the action ends, the unwrapped
     * collector is passed to the delegate flow, so its values come after the action's values.
     */
    override suspend fun collect(collector: ValueCollector) {
        val checked = CheckedCollector(collector, coroutineContext)
        try {
            (payload as CollectorAction).invoke(checked)
        } catch (e: Throwable) {
            checked.releaseIntercepted()
            throw e
        }
        checked.releaseIntercepted()
        val next = delegate as ValueFlow
        next.collect(collector)
    }

    /**
     * A result below 2 means the count was 0 or less before this call, i.e. retain on an object
     * that was already released.
     */
    fun retain2() {
        val refCount = (payload as AtomicInteger).incrementAndGet()
        if (refCount < 2) {
            AppLog.fail("retain() called on an object with refcount < 1")
        }
    }

    override fun getOutputFormat2(): MediaFormat {
        return (payload as MediaCodec).outputFormat
    }

    /**
     * Only while the registry still allows saving: creates the Recreator once and caches it in
     * delegate, checks that RestorableState has a no-argument constructor, and adds that class
     * name to the recreator's set, where a repeat add changes nothing.
     */
    fun registerRecreator() {
        if ((payload as SavedStateRegistryImpl).isAllowingSavingState) {
            var recreator = delegate as Recreator?
            if (recreator == null) {
                recreator = Recreator(this)
                delegate = recreator
            }
            try {
                // Only the constructor's existence is checked here; a missing one becomes
                // IllegalArgumentException.
                RestorableState::class.java.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw IllegalArgumentException("Class ${RestorableState::class.java.simpleName} must have default constructor in order to be automatically recreated", e)
            }
            val registered = delegate as Recreator?
            if (registered != null) {
                val name = RestorableState::class.java.name
                (registered.classNames as LinkedHashSet<String>).add(name)
            }
        } else {
            AppLog.fail("Can not perform this action after onSaveInstanceState")
        }
    }

    /**
     * Level comes from the tab's settings, or 2 when none exist. Level 0 gives false; level 1
     * gives userInitiated; level 2 gives false only for a redirect not started by the user, e.g.
     * (false, true) is false and (false, false) is true; any other level gives true.
     */
    fun shouldBlockPopup(userInitiated: Boolean, isRedirect: Boolean): Boolean {
        val settings = (delegate as TabsModel).findSettings(payload as WebTab)
        val level = settings?.popupBlockLevel ?: 2
        if (level != 0) {
            if (level == 1) {
                return userInitiated
            }

            if (level != 2 || userInitiated || !isRedirect) {
                return true
            }
        }

        return false
    }

    /**
     * Drops the cached Context and unregisters its callbacks; an id that was never cached does
     * nothing.
     */
    @Synchronized
    override fun onDisplayRemoved(displayId: Int) {
        val context = (payload as CompactArrayMap<Int, Context>).remove(displayId) as Context?
        if (context != null) {
            context.unregisterComponentCallbacks(delegate as org.mozilla.gecko.b)
        }
    }

    /**
     * Applies a state whose first part is the download list, second the available filters and
     * third the selected filter (null meaning all), then updates chips, visibility and the list.
     */
    override fun updateFilterChips(state: AudioRouteMonitor, continuation: Continuation<Unit>) {
        val view = payload as PhoneDownloadsView
        val holder = view.binding
        val shown = view.shownFilters
        val filters = state.second as List<*>
        val items = state.first as List<DownloadSnapshot>

        // Chips are rebuilt only when the filter list differs from the one shown last, so
        // selection changes alone keep the existing views.
        val equals = Intrinsics.areEqual(shown, filters)
        if (!equals) {
            view.shownFilters = filters
            val chips = holder.filtersLayout
            chips.removeAllViews()
            val inflater = LayoutInflater.from(view.context)
            val chipGap = view.resources.getDimensionPixelSize(DimenIds.ds_phone_chips_gap)
            var index = 0
            // A null option is put first to stand for "all"; with filters [A, B] this yields three
            // chips tagged "filter:all", "filter:A" and "filter:B".
            val allOption = listOf(null)
            val options = CollectionUtils.concat(allOption, filters)
            val optionIterator = options.iterator()
            while (optionIterator.hasNext()) {
                val next = optionIterator.next() as DownloadFilter?
                val nextIndex = index + 1
                val chipView = inflater.inflate(LayoutIds.view_phone_download_chip, chips, false)
                val textView = chipView as TextView
                textView.text = view.context.getString(DownloadFilter.title(next))
                textView.tag = "filter:${next ?: "all"}"
                textView.setOnClickListener(ChipClickListener(view, next, 5.toByte()))
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Every chip after the first gets the gap as its start margin, so the row has no
                // leading gap.
                layoutParams.setMarginStart(if (index > 0) chipGap else 0)
                chips.addView(textView, layoutParams)
                index = nextIndex
            }
        }
        val scroll = holder.filtersScroll
        val chips = holder.filtersLayout
        // The chip row shows only with more than one filter, and the empty view shows
        // only when there are no items.
        scroll.visibility = if (filters.size > 1) View.VISIBLE else View.GONE
        val selected = state.third as DownloadFilter?
        val selectedTag = "filter:${selected ?: "all"}"
        for (chipIndex in 0 until chips.childCount) {
            val chip = chips.getChildAt(chipIndex)
            // Exactly the chips whose tag equals the selected tag are activated; the tags follow
            // the same format used when building them.
            chip.isActivated = chip.tag == selectedTag
        }
        holder.emptyView.visibility =
            if (items.isEmpty()) View.VISIBLE else View.GONE
        // The continuation goes to the adapter through a GestureListener together with the view.
        view.adapter.submitItems(
            items,
            GestureListener(continuation, view, 7.toByte())
        )
    }

    /**
     * Drains the strategy's iterator into a list and returns it as a read-only view; no
     * empty-string filtering or trimming is done here.
     */
    fun splitToList(sequence: CharSequence): List<String> {
        val iterator = (delegate as SplitStrategy).split(this, sequence)
        val result = ArrayList<String>()
        while (true) {
            val parts = (iterator as SplitIterator)
            if (!parts.hasNext()) {
                return Collections.unmodifiableList(result)
            }
            val item = parts.next() as String
            result.add(item)
        }
    }

    override fun detachOutputSurface2() {
        (payload as MediaCodec).detachOutputSurface()
    }

    /**
     * Everything up to and including the colon found by StringUtils.indexOf is dropped; for
     * example "tab:42" maps to the file "42" in the states directory, while a key without a colon
     * is used whole.
     */
    fun getFileForKey(key: String): File {
        val dir = payload as File
        val colonIndex = StringUtils.indexOf(key, ':', 0, 6)
        val prefix: String
        if (colonIndex == -1) {
            prefix = ""
        } else {
            prefix = key.substring(0, colonIndex + 1)
        }
        val fileName = key.substring(prefix.length)
        return File(dir, fileName)
    }

    override fun getWindowBounds(displayId: Int): Rect {
        val windowMetrics = getDisplayContext(displayId).getSystemService(WindowManager::class.java)!!.currentWindowMetrics

        return windowMetrics.bounds
    }

    /**
     * A name without a dot gets ".png" appended, so "7" becomes "7.png" while "7.jpg" stays as
     * given.
     */
    fun getThumbnailFile(name: String): File {
        return File(delegate as File, if (!StringUtils.contains(name, '.')) name.plus(".png") else name)
    }

    /**
     * A zero timeout returns at once, with a negative value when no input buffer is free.
     */
    override fun dequeueInputBuffer2(): Int {
        return (payload as MediaCodec).dequeueInputBuffer(0L)
    }

    /**
     * Returns milliseconds of lockout left, using the wall-clock value from the function in
     * delegate. Counts and times are stored as strings, and a missing or unparsable value counts
     * as 0.
     */
    fun getPinLockoutRemaining(): Long {
        val store = payload as ObjectWrapper
        val failsText = store.prefs.getString("pin_fails", null)
        var parsedFails = if (failsText != null) failsText.toIntOrNull(10) else null
        val fails = parsedFails ?: 0
        // Fewer than 5 failures never lock.
        if (fails < 5) return 0L
        val lastFailText = store.prefs.getString("pin_last_fail", null)
        var parsedLastFail = if (lastFailText != null) lastFailText.toLongOrNull() else null
        val lastFail = parsedLastFail ?: 0L
        val now = ((delegate as Function0<*>).invoke() as Number).toLong()
        // When stored last-failure time is after now, it is rewritten to now and the full duration
        // is returned.
        if (now < lastFail) {
            // The clock went back: restart the lockout from now
            val singletonMap: Map<String, String> = Collections.singletonMap("pin_last_fail", now.toString())
            store.putAll(singletonMap)
            return PinCrypto.lockoutDuration(fails)
        }
        // If lockoutDuration gave 30000 for the current count, with lastFail 1000 and now 11000,
        // this is 30000 + 1000 - 11000 = 20000; past the end it is clamped to 0.
        val remaining = PinCrypto.lockoutDuration(fails) + lastFail - now
        return if (remaining < 0) 0L else remaining
    }

    override fun getDisplayDensityDpi(displayId: Int): Int {
        return getDisplayContext(displayId).resources.displayMetrics.densityDpi
    }

    /**
     * Kind 14 prints nine strengths (indices 0 to 8) in brackets followed by the variable, or "[ ]
     * null" with no variable; kind 10 prints the class name and entries; other kinds use the
     * default.
     */
    override fun toString(): String {
        when (kind) {
            14.toByte() -> {
                val variable = payload as GoalVariable?
                var text = "[ "
                if (variable != null) {
                    for (i in 0..8) {
                        text = text + (payload as GoalVariable).strengths[i] + " "
                    }
                }
                text += "] "
                text += payload as GoalVariable?

                return text
            }
            10.toByte() -> {
                val stringBuilder = StringBuilder(100)
                stringBuilder.append(delegate!!::class.java.simpleName)
                stringBuilder.append('{')
                // With entries "a=1" and "b=2" this gives "Name{a=1, b=2}"; with no entries last
                // is -1, the loop does not run and the result is "Name{}".
                val list = payload as ArrayList<String>
                val last = list.size - 1
                for (i in 0..last) {
                    stringBuilder.append(list.get(i))
                    if (i < last) {
                        stringBuilder.append(", ")
                    }
                }
                stringBuilder.append('}')
                return stringBuilder.toString()
            }
            else -> return super.toString()
        }
    }

    override fun dequeueOutputBuffer2(info: MediaCodec.BufferInfo): Int {
        do {
            val result =
                (payload as MediaCodec).dequeueOutputBuffer(info, 0L)
            // MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED is retried. With a 0 timeout every
            // other result, including "try again later", returns at once.
            if (result != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                return result
            }
        } while (true)
    }

    /**
     * Renders the buffer at the given system time in nanoseconds, unlike releaseOutputBuffer2,
     * which drops it unrendered.
     */
    override fun releaseOutputBufferAt(renderTimeNs: Long, index: Int) {
        (payload as MediaCodec).releaseOutputBuffer(index, renderTimeNs)
    }

    /**
     * Throws NullPointerException when getDisplay2 finds no display at all.
     */
    override fun getDisplayRotation(displayId: Int): Int {
        return getDisplay2(displayId)!!.rotation
    }

    override fun setVideoScalingMode2(mode: Int) {
        (payload as MediaCodec).setVideoScalingMode(mode)
    }

    /**
     * Searches at most 20000 bytes ahead for pack timestamps around targetTimestamp, without
     * consuming input. It returns -1 with the timestamp when the first found one is already past
     * the target, 0 with a position when a timestamp is close enough or has been passed, -2 with
     * the last timestamp and the end of the last pack when all are earlier, and
     * NO_TIMESTAMP_IN_RANGE when none is found.
     */
    @Throws(IOException::class)
    override fun readMpegPsSample(input: ExtractorInput, targetTimestamp: Long): TimestampSearchResult {
        val startPosition = input.position
        // For a start at 100 and a length of 5000 this peeks 4900 bytes; near the end of input the
        // window shrinks to what is left.
        val searchLength = Math.min(20000L, input.length.minus(startPosition))
        val windowLength = searchLength.toInt()
        val buffer = delegate as ParsableByteArray
        buffer.resetSize(windowLength)
        input.peekFully(buffer.data, 0, windowLength, false)
        // C.TIME_UNSET is the "no timestamp" value here, both for this variable and for
        // what readScr returns.
        var lastTimestamp: Long = C.TIME_UNSET
        var lastTimestampPosition = -1
        var remaining = buffer.bytesLeft()
        var lastPackEnd = -1
        while (remaining >= 4) {
            val data = buffer.data
            val startCode = ByteReads.intAt(buffer.position, data)
            // Start code 442 opens a pack whose timestamp is read next; any other value moves the
            // scan forward by one byte.
            if (startCode == 442) {
                buffer.skipBytes(4)
                val scr = PackHeaderReader.readScr(buffer).toLong()
                if (scr != C.TIME_UNSET) {
                    val adjusted = (payload as TimestampAdjuster).adjust(scr)
                    if (adjusted > targetTimestamp) {
                        // Overshooting with an earlier timestamp points back to just after that
                        // earlier pack's timestamp.
                        return if (lastTimestamp == C.TIME_UNSET) TimestampSearchResult(-1, adjusted, startPosition) else TimestampSearchResult(0, C.TIME_UNSET, startPosition.plus(lastTimestampPosition))
                    }
                    lastTimestampPosition = buffer.position
                    // A timestamp within 100000 of the target stops the search here. For target
                    // 1000000: 500000 is stored and scanning continues, then 950000 returns type 0
                    // at the position right after its own timestamp.
                    if (100000L + adjusted > targetTimestamp) {
                        return TimestampSearchResult(0, C.TIME_UNSET, startPosition.plus(lastTimestampPosition))
                    }
                    lastTimestamp = adjusted
                }
                val limit = buffer.limit
                // When the remaining pack header does not fit the window, the position jumps to
                // the limit, which ends the outer loop.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                } else {
                    buffer.skipBytes(9)
                    // The low 3 bits of this byte give the number of stuffing bytes to skip.
                    val stuffingLength = buffer.readUnsignedByte() and 7
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit)
                    } else {
                        buffer.skipBytes(stuffingLength)
                        if (buffer.bytesLeft() < 4) {
                            buffer.setPosition(limit)
                        } else {
                            // Stays false when the system header is cut off; the pack is then skipped
                            var headerComplete = true
                            val headerData = buffer.data
                            // Code 443 is followed by a 16-bit length; that whole block is skipped
                            // when it fits in the window.
                            if (ByteReads.intAt(buffer.position, headerData) == 443) {
                                buffer.skipBytes(4)
                                val headerLength = buffer.readUnsignedShort()
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit)
                                    headerComplete = false
                                } else {
                                    buffer.skipBytes(headerLength)
                                }
                            }
                            if (headerComplete) {
                                while (buffer.bytesLeft() >= 4) {
                                    val packetCode = ByteReads.intAt(buffer.position, buffer.data)
                                    // Stops at the next pack (442), at 441, or at any word whose
                                    // top three bytes are not 00 00 01; each other packet is
                                    // skipped by its 16-bit length.
                                    if (packetCode == 442 || packetCode == 441 || packetCode ushr 8 != 1) {
                                        break
                                    }
                                    buffer.skipBytes(4)
                                    val left = buffer.bytesLeft()
                                    if (left < 2) {
                                        buffer.setPosition(limit)
                                        break
                                    }
                                    val packetLength = buffer.readUnsignedShort()
                                    // The skip is clamped to the limit, so a packet cut off by the
                                    // window ends the scan instead of moving past the data.
                                    val min = Math.min(buffer.limit, buffer.position.plus(packetLength))
                                    buffer.setPosition(min)
                                }
                            }
                        }
                    }
                }
                // Recorded after the pack and its packets are skipped, so the -2 result points
                // past the whole last pack.
                lastPackEnd = buffer.position
            } else {
                buffer.skipBytes(1)
            }
            remaining = buffer.bytesLeft()
        }
        // Both positions are offsets into the window, added to startPosition to give input
        // positions.
        return if (lastTimestamp != C.TIME_UNSET) TimestampSearchResult(-2, lastTimestamp, startPosition.plus(lastPackEnd)) else TimestampSearchResult.NO_TIMESTAMP_IN_RANGE
    }

    companion object {
        @JvmField
        var lastSearchKey: String? = null

        /**
         * Counts full chunks of chunkSize among stringSize characters. For chunkSize 1 or more the
         * count resets on each full chunk, so the result is stringSize / chunkSize rounded down:
         * (5, 2) gives 2 and (5, 3) gives 1. With chunkSize 0 every character counts as a chunk
         * and the final check adds one more.
         */
        @JvmStatic
        fun countChunks(stringSize: Int, chunkSize: Int): Int {
            var filled: Int = 0
            var chunks: Int = 0

            for (index in 0..stringSize-1)
            {
                filled ++
                if (filled == chunkSize)
                {
                    chunks++
                    filled = 0
                }
                else if (filled > chunkSize)
                {
                    filled = 1
                    chunks++
                }
            }

            if ((filled + 1 > chunkSize))
            {
                chunks++
            }
            return chunks

        }

        /**
         * Splitter that breaks on each occurrence of one character.
         */
        @JvmStatic
        fun ofChar(c: Char): ObjectHolder {
            val matcher = SingleCharMatcher(c)
            return ObjectHolder(CharSplitStrategy(matcher))
        }

        /**
         * An empty separator throws IllegalArgumentException; a one-character separator uses the
         * single-character splitter; longer ones match the whole string.
         */
        @JvmStatic
        fun ofString(separator: String): ObjectHolder {
            Preconditions.checkArgument(separator.length != 0, "The separator may not be the empty string.")
            if (separator.length == 1) {
                return ofChar(separator[0])
            }
            return ObjectHolder(StringSplitStrategy(separator))
        }
    }
}

/** A fragment manager's dispatcher of lifecycle callbacks: a holder of kind 2. */
val FragmentManagerCore.lifecycleDispatcher: ObjectHolder
    get() = dispatcher as ObjectHolder
