/*
 * Tests standalone copies of Kotlin standard library and kotlinx.coroutines pieces, each fed input
 * built for it. Each test builds one piece directly and checks its visible contract. The pieces
 * covered are once-only lazy values, margin trimming, a depth-first view walk, read-only and
 * channel-backed flows, a thread-parking coroutine, per-thread keys, cancel handlers, filtering
 * iterators, array map entries and a supervisor service scope. Robolectric supplies the views and
 * the main looper that some of these need.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.ConcurrentModificationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** The Kotlin and kotlinx.coroutines library copies, each on input made for it. */
@RunWith(RobolectricTestRunner::class)
class KotlinCopiesTest {

    @Test
    fun lazyValueIsMadeOnceAcrossThreads() {
        val made = AtomicInteger()
        // The initializer counts its runs. The eight threads the latch releases together must all
        // get the one value, made once.
        val lazy = SynchronizedLazy { made.incrementAndGet(); Any() }
        // Before first use, toString reports that the value is not initialized.
        assertEquals("Lazy value not initialized yet.", lazy.toString())
        val start = CountDownLatch(1)
        val pool = Executors.newFixedThreadPool(8)
        val results = (1..8).map { pool.submit<Any> { start.await(); lazy.value } }
        start.countDown()
        val values = results.map { it.get(5, TimeUnit.SECONDS) }
        pool.shutdown()
        assertEquals(1, made.get())
        assertTrue(values.all { it === values[0] })
        assertTrue(lazy.isInitialized())
        // After first use the initializer reference is dropped, so nothing it captured stays
        // reachable through the lazy.
        assertNull(lazy.initializer)

        // The clock reference reads the current time.
        val before = System.currentTimeMillis()
        // invoke returns Any, so the result is cast; it must lie between the two readings taken
        // around the call.
        val now = CurrentTimeSupplier.CLOCK.invoke() as Long
        assertTrue(now >= before && now <= System.currentTimeMillis())
        assertEquals("currentTimeMillis", CurrentTimeSupplier.CLOCK.name)
    }

    @Test
    fun marginIsTrimmedAndIndentPrepended() {
        // Leading and trailing blank lines go, and each line loses whitespace up to and including
        // "|". For example, "    |  b" becomes "  b", keeping its two spaces.
        assertEquals("a\n  b\nc", StringIndent.trimMargin("\n    |a\n    |  b\n  |c\n  "))
        // A line without the margin character passes through as it is.
        assertEquals("x\n   y", StringIndent.trimMargin("|x\n   y"))
        // Every line gets four spaces. A blank line shorter than the indent becomes the indent,
        // and a longer blank one is kept as it is.
        assertEquals("    a\n    \n    b", StringIndent.prependIndent("a\n\nb"))
        assertEquals("      ", StringIndent.prependIndent("      "))
    }

    @Test
    fun viewTreeIsWalkedRootFirst() {
        val context = RuntimeEnvironment.getApplication()
        val root = FrameLayout(context)
        val row = LinearLayout(context)
        val a = TextView(context)
        val b = TextView(context)
        val c = View(context)
        row.addView(a)
        row.addView(b)
        root.addView(row)
        root.addView(c)
        // Preorder: each parent comes before its children, and children go left to right; a leaf
        // yields only itself.
        assertEquals(listOf<View>(root, row, a, b, c), sequence { yieldViewTree(root) }.toList())
        assertEquals(listOf<View>(c), sequence { yieldViewTree(c) }.toList())
    }

    @Test
    fun readOnlyStateFlowRefusesASecondValue() = runBlocking {
        val state = MutableStateFlow(1)
        val flow = ReadOnlyStateFlow(state)
        // Only its source can set a value; the read-only view follows it.
        assertFalse((flow as Any) is MutableStateFlow<*>)
        state.value = 2
        assertEquals(2, flow.value)
        assertEquals(listOf(2), flow.replayCache)
        assertEquals(2, flow.first())
        // Capacity 1 with DROP_OLDEST returns the state flow itself, since it already behaves that
        // way; other buffer settings wrap it.
        assertSame(flow, flow.buffer(1, BufferOverflow.DROP_OLDEST))
        assertNotSame(flow, flow.buffer(8))
    }

    @Test
    fun channelFlowEmitsWhatTheChannelReceives() = runBlocking {
        val channel = Channel<Int>(Channel.UNLIMITED)
        listOf(1, 2, 3).forEach { channel.trySend(it) }
        channel.close()
        // The channel is closed first, so toList ends after 1, 2, 3.
        assertEquals(listOf(1, 2, 3), ChannelAdapterFlow(channel, EmptyCoroutineContext, -3, BufferOverflow.SUSPEND).toList())

        val second = Channel<Int>(Channel.UNLIMITED)
        listOf(4, 5).forEach { second.trySend(it) }
        second.close()
        val buffered = ChannelAdapterFlow(second, EmptyCoroutineContext, -3, BufferOverflow.SUSPEND).buffer(4)
        // buffer fuses into another ChannelAdapterFlow instead of wrapping it, and the result
        // still yields 4 and 5.
        assertTrue(buffered is ChannelAdapterFlow)
        assertEquals(listOf(4, 5), buffered.toList())
    }

    @Test
    fun blockingCoroutineParksItsThreadUntilDone() {
        // Built on the test thread with that thread's event loop; a second thread completes it
        // after 100 ms.
        val coroutine = ParkingContinuation(EmptyCoroutineContext, Thread.currentThread(), CurrentThreadHolder.getInstance())
        val start = System.nanoTime()
        Thread {
            Thread.sleep(100)
            (coroutine as Continuation<Any?>).resumeWith(Result.success("done"))
        }.start()
        // parkNanos can return early, so the loop rechecks completion and gives up after 5 s.
        while (!coroutine.isCompleted && System.nanoTime() - start < 5_000_000_000L) {
            LockSupport.parkNanos(coroutine, 5_000_000_000L)
        }
        assertTrue(coroutine.isCompleted)
        // Finishing in under 4 s shows the resume woke the thread, rather than a 5 s park running
        // out.
        assertTrue(System.nanoTime() - start < 4_000_000_000L)
    }

    @Test
    fun eventLoopAndThreadKeysArePerThread() {
        val loop = CurrentThreadHolder.getInstance()
        // The same thread gets the same loop, and another thread gets its own.
        assertSame(loop, CurrentThreadHolder.getInstance())
        var other: Any? = null
        Thread { other = CurrentThreadHolder.getInstance() }.apply { start(); join() }
        assertNotSame(loop, other)

        val local = ThreadLocal<String>()
        // Keys over the same ThreadLocal are equal and hash alike; a different ThreadLocal gives
        // an unequal key.
        assertEquals(ThreadLocalKey(local), ThreadLocalKey(local))
        assertEquals(ThreadLocalKey(local).hashCode(), ThreadLocalKey(local).hashCode())
        assertFalse(ThreadLocalKey(local) == ThreadLocalKey(ThreadLocal<String>()))
    }

    @Test
    fun cancelHandlersActByKind() {
        // The task is an hour away, so it is still pending when cancelled; shutdown leaves
        // scheduled delayed tasks pending.
        val future = Executors.newSingleThreadScheduledExecutor().let { ex ->
            ex.schedule({}, 1, TimeUnit.HOURS).also { ex.shutdown() }
        }
        // Each handler pairs a target with a kind number. The checks show the effects: the future
        // is cancelled, the function receives the exact cause, and the handle is disposed.
        val futureHandler = CancelHandlerImpl(future, 0)
        futureHandler.invoke(null)
        assertTrue(future.isCancelled)
        assertTrue(futureHandler.toString().startsWith("CancelFutureOnCancel["))

        var cause: Throwable? = null
        val user: (Throwable?) -> Unit = { cause = it }
        val userHandler = CancelHandlerImpl(user, 1)
        val failure = IllegalStateException("stop")
        userHandler.invoke(failure)
        assertSame(failure, cause)
        assertTrue(userHandler.toString().startsWith("CancelHandler.UserSupplied["))

        var disposed = false
        val disposable = DisposableHandle { disposed = true }
        CancelHandlerImpl(disposable, 2).invoke(null)
        assertTrue(disposed)
    }

    @Test
    fun iteratorsFilterAndWalkChars() {
        // The boolean picks whether matching items are kept (true) or dropped (false).
        val evens = FilteringSequence(sequenceOf(1, 2, 3, 4, 5), true) { it as Int % 2 == 0 }
        assertEquals(listOf(2, 4), evens.toList())
        assertEquals(listOf(1, 3, 5), FilteringSequence(sequenceOf(1, 2, 3, 4, 5), false) { it as Int % 2 == 0 }.toList())
        val iterator = evens.iterator()
        iterator.next()
        iterator.next()
        assertFalse(iterator.hasNext())
        try {
            // Past the end, next throws NoSuchElementException.
            iterator.next()
            fail()
        } catch (expected: NoSuchElementException) {
        }
        // Both adapters walk a string's chars in order.
        assertEquals(listOf('a', 'b', 'c'), IterableSource("abc").toList())
        assertEquals(listOf('x', 'y'), SourceIterable("xy").toList())
        assertNull(NullCallable.INSTANCE.call())
    }

    @Test
    fun mapEntryReadsItsSlotUntilTheMapChanges() {
        val map = MapBuilder(4)
        // Only slot 1 gets a key, and the entry is bound to that index.
        map.keysArray[1] = "key"
        val entry = ArrayMapEntry(map, 1)
        // The first write makes the value array, sized like the keys.
        assertNull(entry.setValue("one"))
        assertEquals(4, map.valuesArray.size)
        assertEquals("one", entry.setValue("two"))
        assertEquals("key=two", entry.toString())
        assertEquals(java.util.AbstractMap.SimpleEntry("key", "two"), entry)
        // The entry follows the Map.Entry rules for equals and hashCode: key hash xor value hash,
        // so it equals a SimpleEntry with the same pair.
        assertEquals("key".hashCode() xor "two".hashCode(), entry.hashCode())
        // Bumping modCount makes the entry stale, so reading its key throws.
        map.modCount++
        try {
            entry.key
            fail()
        } catch (expected: ConcurrentModificationException) {
        }
        // A read-only map refuses writes, even through a fresh entry.
        map.isReadOnly = true
        try {
            ArrayMapEntry(map, 1).setValue("three")
            fail()
        } catch (expected: UnsupportedOperationException) {
        }
    }

    @Test
    fun serviceScopeIsMadeOnceAndOutlivesAFailedChild() {
        val holder = object : ServiceHolder() {}
        val scope = holder.getService()
        // getService makes the scope once and returns it again later; it dispatches on
        // Dispatchers.Main.immediate.
        assertSame(scope, holder.getService())
        assertSame(Dispatchers.Main.immediate, scope.coroutineContext[kotlin.coroutines.ContinuationInterceptor])
        // The handler absorbs the failure so it is not rethrown, and idling the main looper runs
        // the child.
        scope.launch(CoroutineExceptionHandler { _, _ -> }) { throw IllegalStateException("child fails") }
        ShadowLooper.idleMainLooper()
        // A supervisor job stays active when a child fails.
        assertTrue(scope.coroutineContext[Job]!!.isActive)
        var ran = false
        // The scope still runs a new child after the failure.
        scope.launch { ran = true }
        ShadowLooper.idleMainLooper()
        assertTrue(ran)
        assertTrue(scope.toString().startsWith("CoroutineScope(coroutineContext="))
    }
}
