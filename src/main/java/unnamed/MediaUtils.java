/*
 * Static helpers used across the app: blocking bridges that run a coroutine block or a Callable on
 * a chosen thread and wait for the result; JSON parsing and writing for page media reports, video
 * requests, search suggestions and update state; and storage helpers that sort a path into file,
 * media-store or document and then delete or probe it. The rest are compact hash-table,
 * integer-math and text-formatting routines. Most methods stand alone. removeEntry works on the
 * table layout from newTable through tableGet, tableSet, mergeBits and smearedHash, getDone builds
 * its message with lenientFormat, and the AC-3 tables feed ac3FrameSize. The class also supplies
 * empty onStart and onStop hooks.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.common.collect.Ordering;
import com.google.common.collect.SortedMultiset;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl;
import kotlinx.coroutines.internal.Symbol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaUtils implements LifecycleHooks {
    public static volatile SharedInstance primaryInstance;
    public static volatile SharedInstance secondaryInstance;
    public static volatile SharedConfig sharedConfig;
    public static final int[] BLOCKS_PER_SYNCFRAME = {1, 2, 3, 6};
    /**
     * Indexed by the sample-rate code in ac3FrameSize, codes 0 to 2; the 44100 entry at index 1
     * selects the FRAME_SIZES_44_1 path.
     */
    public static final int[] SAMPLE_RATES = {48000, 44100, 32000};
    public static final int[] SAMPLE_RATES_HALF = {24000, 22050, 16000};
    public static final int[] CHANNEL_COUNTS = {2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * Indexed by half the frame-size code, so 19 entries cover codes 0 to 37; ac3FrameSize
     * multiplies the entry by 4 at 48000 Hz and by 6 at 32000 Hz.
     */
    public static final int[] BITRATES = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512,
            576, 640};
    /**
     * Same indexing as BITRATES, used only at 44100 Hz, where ac3FrameSize adds one for odd codes
     * and then doubles the sum into bytes.
     */
    public static final int[] FRAME_SIZES_44_1 = {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696,
            835, 975, 1114, 1253, 1393};
    public static final Symbol REMOVED_TASK = new Symbol("REMOVED_TASK");
    public static final Symbol CLOSED_EMPTY = new Symbol("CLOSED_EMPTY");
    public static final Symbol NO_VALUE = new Symbol("NO_VALUE");
    public static final Object LOCK = new Object();

    // Renames, replacing the target if the first attempt fails.
    public static void renameOrReplace(File source, File target) throws IOException {
        // renameTo reports failure by returning false, not by throwing. An existing target is one
        // case where it can fail, so the target is deleted and the rename is tried once more. The
        // result of delete is ignored; only the second rename decides whether an IOException is
        // thrown.
        if (!source.renameTo(target)) {
            target.delete();
            if (!source.renameTo(target)) {
                throw new IOException("can not rename " + source);
            }
        }
    }

    // Keeps the longest text seen so far and clears the builder.
    public static final void keepLongest(StringBuilder builder, Ref.ObjectRef longest) {
        // longest.element must already hold a non-null String, or the cast and length call fail. A
        // tie keeps the earlier text. Example: longest "abc" and builder "wxyz" make longest
        // "wxyz". The builder is emptied either way so it can collect the next run.
        if (builder.length() > ((String) longest.element).length()) {
            longest.element = builder.toString();
        }
        builder.setLength(0);
    }

    // Runs the block on the current thread and waits for its result.
    public static final Object runBlocking(CoroutineContext context, Function2 block) {
        try {
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            ContinuationInterceptor interceptor = context.get(key);
            EventLoop eventLoop;
            CoroutineContext newContext;
            // With no dispatcher in the context, the block runs on this thread's event loop, which
            // is obtained or created and added to the context. Being a dispatcher, the loop then
            // fills the interceptor slot. With a dispatcher present, only an event loop this
            // thread already has is used, and there may be none.
            if (interceptor == null) {
                eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
                newContext = CoroutineContextKt.newCoroutineContext(GlobalScope.INSTANCE, context.plus(eventLoop));
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                // Dispatchers.Default is added only when the merged context still lacks any
                // interceptor.
                if (newContext != defaultDispatcher && newContext.get(key) == null) {
                    newContext = newContext.plus(defaultDispatcher);
                }
            } else {
                eventLoop = ThreadLocalEventLoop.INSTANCE.currentOrNull$kotlinx_coroutines_core();
                newContext = CoroutineContextKt.newCoroutineContext(GlobalScope.INSTANCE, context);
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                if (newContext != defaultDispatcher && newContext.get(key) == null) {
                    newContext = newContext.plus(defaultDispatcher);
                }
            }
            ParkingContinuation task = new ParkingContinuation(newContext, Thread.currentThread(), eventLoop);
            // CoroutineStart.DEFAULT schedules the block through the context's dispatcher. The
            // continuation holds this thread and the loop that the wait below drives.
            task.start(CoroutineStart.DEFAULT, task, block);
            EventLoop loop = task.eventLoop;
            if (loop != null) {
                // Marks the loop as in use for as long as this call waits. The finally block
                // undoes this even when processing an event throws.
                loop.incrementUseCount(false);
            }
            try {
                while (true) {
                    // processNextEvent runs queued work and returns how long the thread may sleep.
                    // Without a loop the park uses Long.MAX_VALUE nanoseconds, which in effect
                    // means until unparked.
                    long parkNanos = loop != null ? loop.processNextEvent() : Long.MAX_VALUE;
                    if (task.isCompleted()) {
                        break;
                    }
                    // parkNanos can return early or spuriously, so completion is checked again at
                    // the top of the loop. The task is recorded as the blocker object.
                    LockSupport.parkNanos(task, parkNanos);
                    // An interrupt cancels the coroutine but does not end the wait. interrupted()
                    // clears the flag, and the loop keeps running until the cancelled coroutine
                    // completes.
                    if (Thread.interrupted()) {
                        task.cancelCoroutine(new InterruptedException());
                    }
                }
            } finally {
                if (loop != null) {
                    loop.decrementUseCount(false);
                }
            }
            // unboxState removes the job's internal wrapper. A block that failed or was cancelled
            // leaves a CompletedExceptionally, and its cause is rethrown as it is.
            Object result = JobSupportKt.unboxState(task.getState$kotlinx_coroutines_core());
            CompletedExceptionally failure;
            if (result instanceof CompletedExceptionally) {
                failure = (CompletedExceptionally) result;
            } else {
                failure = null;
            }
            if (failure != null) {
                throw failure.cause;
            }
            return result;
        } catch (Throwable thrown) {
            // sneakyThrow passes every throwable through unchanged, checked ones included, so
            // nothing is wrapped here.
            throw sneakyThrow(thrown);
        }
    }

    public static Object runBlockingDefault(Function2 block) {
        // An empty context has no interceptor, so the block always runs on this thread's event
        // loop.
        return runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    public static final void storeMasked(Object[] buffer, long index, Object value) {
        // The array length must be a power of two: the mask keeps the low bits of the index.
        // Example: length 8 and index 13 give 13 & 7 = 5. Because - binds tighter than &, the mask
        // is length - 1. Cutting the long to int keeps those low bits.
        buffer[(int) index & buffer.length - 1] = value;
    }

    public static MediaSourceInfo parseMediaSource(JSONObject object) {
        // optBoolean is false when "media" is missing or not boolean-like, and then the method
        // returns null instead of an info object.
        boolean media = object.optBoolean("media");
        String source = null;
        if (!media) {
            return null;
        }
        // A JSON null src is treated like a missing one. The case-sensitive "http" prefix lets
        // both http and https through. Any other value leaves source null, while mse is still
        // read.
        if (!object.isNull("src")) {
            String src = object.optString("src");
            if (StringsKt.startsWith(src, "http", false)) {
                source = src;
            }
        }
        return new MediaSourceInfo(source, object.optBoolean("mse"));
    }

    // Reads an entry from a hash table stored as byte[], short[] or int[].
    public static int tableGet(int index, Object table) {
        if (table instanceof byte[]) {
            // Values come back unsigned: a stored byte 0xC8 reads as 200, not -56. Byte tables
            // therefore hold 0 to 255 and short tables 0 to 65535.
            return ((byte[]) table)[index] & 0xff;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xffff;
        }
        return ((int[]) table)[index];
    }

    public static void tableSet(int index, int value, Object table) {
        // The value is narrowed to the table's element type. tableGet gets it back only if it fits
        // that unsigned range; 300 in a byte table reads as 44.
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
            return;
        }
        if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
            return;
        }
        ((int[]) table)[index] = value;
    }

    public static JSONObject updateStateToJson(UpdateState state) throws JSONException {
        // Keys and getters pair as written: lastSuccess holds getLastCheck and lastAttempt holds
        // getLastFailure. updateStateFromJson reads them back into the matching setters.
        JSONObject object = new JSONObject().put("lastSuccess", state.getLastCheck()).put("lastAttempt", state.getLastFailure())
                .put("failures", state.getFailureCount());
        String etag = state.getEtag();
        // A null etag or lastModified is written as "", and updateStateFromJson turns that back
        // into null.
        JSONObject withEtag = object.put("etag", etag == null ? "" : etag);
        String lastModified = state.getLastModified();
        JSONObject result = withEtag.put("lastModified", lastModified != null ? lastModified : "")
                .put("filters", state.getRuleCount()).put("skipped", state.getSkipped());
        Number expiresHours = state.getExpiresHours();
        // expiresHours is left out when null. The reader checks has() for it, so its absence
        // round-trips as null.
        if (expiresHours != null) {
            result.put("expiresHours", expiresHours.intValue());
        }
        return result;
    }

    public static PlaybackState initialPlaybackState() {
        // The returned object is a second PlaybackState built on this same position with true as
        // its flag. It carries over enabled = false from the first state.
        PlaybackPosition position = new PlaybackPosition(-1, -1, 0, true);
        PlaybackState state = new PlaybackState(position, false);
        state.enabled = false;
        boolean enabled = state.enabled;
        PlaybackState result = new PlaybackState(state.position, true);
        result.enabled = enabled;
        return result;
    }

    public static boolean hasSameComparator(Comparator comparator, Collection collection) {
        Comparator collectionComparator;
        // A SortedSet without its own comparator uses natural order. Ordering.natural() stands in
        // for it so that a natural-order argument compares equal.
        if (collection instanceof SortedSet) {
            collectionComparator = ((SortedSet) collection).comparator();
            if (collectionComparator == null) {
                collectionComparator = Ordering.natural();
            }
        } else {
            // Only SortedSet and SortedMultiset expose an order; any other collection gives false,
            // even a sorted list.
            if (!(collection instanceof SortedMultiset)) {
                return false;
            }
            collectionComparator = ((SortedMultiset) collection).comparator();
        }
        // The test relies on the comparators' equals. Two distinct instances that order alike but
        // do not override equals compare unequal.
        return comparator.equals(collectionComparator);
    }

    public static Object newProxy(Class type, InvocationHandler handler) {
        // A null handler gives null instead of a proxy.
        if (handler == null) {
            return null;
        }
        // Proxy.newProxyInstance accepts only interface types visible from the MediaUtils class
        // loader. Each call on the result goes to handler.invoke, and type.cast only checks the
        // result's type.
        return type.cast(Proxy.newProxyInstance(MediaUtils.class.getClassLoader(), new Class[]{type}, handler));
    }

    /**
     * Off the main thread this only logs an error.
     */
    public static void checkMainThread() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            return;
        }
        Log.e("MediaUtils", "Not on main thread!");
    }

    // Rejects empty files and files that look like an HTML page.
    public static void validateFilterList(File file) throws IOException {
        // File.length() is 0 for both an empty file and a missing one, so both end in "empty
        // list".
        if (file.length() != 0L) {
            FileInputStream stream = new FileInputStream(file);
            CharSequence trimmed;
            String head;
            try {
                // Only the first read is inspected: up to 512 bytes, or fewer if the stream
                // returns less. A multibyte character cut at the end decodes to a replacement
                // character, and only the first non-whitespace character matters.
                byte[] buffer = new byte[512];
                int read = stream.read(buffer);
                trimmed = "";
                if (read <= 0) {
                    head = "";
                } else {
                    head = new String(buffer, 0, read, Charsets.UTF_8);
                }
            } catch (Throwable e) {
                // On failure, closeFinally closes the stream and adds any close error as
                // suppressed before the original error is rethrown. On success the stream is
                // closed just below.
                CloseableKt.closeFinally(stream, e);
                throw e;
            }
            stream.close();
            int length = head.length();
            // Leading whitespace is skipped. A head made only of whitespace leaves trimmed as "",
            // and the file passes. Example: "  \n<!DOCTYPE html>" gives "<!DOCTYPE html>" and is
            // refused.
            for (int index = 0; index < length; index++) {
                if (!CharsKt.isWhitespace(head.charAt(index))) {
                    trimmed = head.subSequence(index, head.length());
                    break;
                }
            }
            if (!StringsKt.startsWith(trimmed.toString(), "<", false)) {
                return;
            }
            throw new IOException("not a filter list (HTML)");
        }
        throw new IOException("empty list");
    }

    public static int checkedAdd(int a, int b) {
        // The long sum cannot overflow, so the cast back to int differs exactly when the true sum
        // lies outside the int range. Example: MAX_VALUE + 1 gives 2147483648, the cast gives
        // -2147483648, and the call throws.
        long sum = (long) a + b;
        int result = (int) sum;
        if (sum != result) {
            throw new ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ")");
        }
        return result;
    }

    public static void closeQuietly(Closeable resource) {
        // A null resource is ignored and an IOException from close is swallowed; unchecked
        // exceptions still propagate.
        if (resource != null) {
            try {
                resource.close();
            } catch (IOException e) {}
        }
    }

    // Allocates the smallest array type able to hold indices for the given power-of-two size.
    public static Object newTable(int size) {
        // highestOneBit(size) == size holds only for powers of two. Examples: 256 gives byte[256],
        // 257 fails the test, 512 gives short[512] and 131072 gives int[131072].
        if (size >= 2 && size <= 1073741824 && Integer.highestOneBit(size) == size) {
            if (size <= 256) {
                return new byte[size];
            }
            if (size <= 65536) {
                return new short[size];
            }
            return new int[size];
        }
        throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + size);
    }

    public static void deleteFile(Context context, String path) {
        try {
            // An empty path has no kind, so nothing is deleted. Any failure, including one from
            // the content resolver, is only logged under the tag and never reaches the caller. The
            // value returned by each delete call is ignored.
            StorageKind kind = storageKindOf(path);
            if (kind != null) {
                switch (kind) {
                    case FILE:
                        new File(path).delete();
                        return;
                    case MEDIA_STORE:
                        context.getContentResolver().delete(Uri.parse(path), null, null);
                        return;
                    case DOCUMENT:
                        DocumentsContract.deleteDocument(context.getContentResolver(), Uri.parse(path));
                        return;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            return;
        } catch (Exception e) {
            Log.w("DownloadFiles", "Can not delete ".concat(path), e);
            return;
        }
    }

    public static int divideCeiling(int dividend, int divisor) {
        // The mode is fixed to CEILING, so the result is the quotient rounded toward positive
        // infinity.
        RoundingMode mode = RoundingMode.CEILING;
        if (divisor == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int quotient = dividend / divisor;
        int remainder = dividend - divisor * quotient;
        if (remainder != 0) {
            // signum is -1 when dividend and divisor differ in sign and 1 otherwise. The
            // arithmetic shift spreads the sign bit of the xor, and | 1 turns 0 into 1.
            int signum = (dividend ^ divisor) >> 31 | 1;
            switch (mode) {
                case UNNECESSARY:
                    checkRoundingUnnecessary(remainder == 0);
                    return quotient;
                case DOWN:
                    return quotient;
                case FLOOR:
                    if (signum < 0) {
                        break;
                    }
                    return quotient;
                case UP:
                    break;
                case CEILING:
                    // Java division truncates toward zero, so only a positive inexact quotient is
                    // raised. Example: 7 / 2 gives 3 with remainder 1 and signum 1, so the result
                    // is 4. For -7 / 2 the quotient is -3 with remainder -1 and signum -1, and -3
                    // is already the ceiling.
                    if (signum > 0) {
                        break;
                    }
                    return quotient;
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                    {
                        int absRemainder = Math.abs(remainder);
                        int difference = absRemainder - (Math.abs(divisor) - absRemainder);
                        if (difference == 0) {
                            return quotient;
                        }
                        if (difference > 0) {
                            break;
                        }
                        return quotient;
                    }
                default:
                    throw new AssertionError();
            }
            quotient += signum;
        }
        return quotient;
    }

    public static boolean fileExists(Context context, String path) {
        StorageKind kind = storageKindOf(path);
        // An empty path has no kind and counts as absent.
        if (kind == null) {
            return false;
        }
        String column;
        switch (kind) {
            case FILE:
                return new File(path).exists();
            case MEDIA_STORE:
                // Media-store and document URIs are probed with a one-column query; any row means
                // the item exists.
                column = "_id";
                break;
            case DOCUMENT:
                column = "document_id";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        try {
            // A null cursor or any exception from the resolver gives false instead of an error.
            Cursor cursor = context.getContentResolver().query(Uri.parse(path), new String[]{column}, null, null, null);
            if (cursor == null) {
                return false;
            }
            int count;
            try {
                count = cursor.getCount();
            } catch (Throwable e) {
                // If getCount throws, the cursor is closed and the error rethrown, and the outer
                // catch then turns it into false.
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            boolean exists = count > 0;
            cursor.close();
            return exists;
        } catch (Exception e) {
            return false;
        }
    }

    public static final Flow withBuffer(Flow flow, int capacity, BufferOverflow overflow) {
        // Capacity 0 or -3 combined with SUSPEND returns the flow unchanged. Any other capacity or
        // overflow policy wraps the flow in a ChannelFlowOperatorImpl with an empty context that
        // carries those settings.
        if (capacity != 0 && capacity != -3 || overflow != BufferOverflow.SUSPEND) {
            return new ChannelFlowOperatorImpl(flow, EmptyCoroutineContext.INSTANCE, capacity, overflow);
        }
        return flow;
    }

    // AC-3 syncframe size in bytes, or -1 for invalid codes.
    public static int ac3FrameSize(int sampleRateCode, int frameSizeCode) {
        // Valid codes are sample rate 0 to 2 and frame size 0 to 37, that is, half below 19.
        // Anything else, such as sample-rate code 3 or frame code 38, gives -1.
        int halfFrameSizeCode = frameSizeCode / 2;
        if (sampleRateCode >= 0 && sampleRateCode < 3 && frameSizeCode >= 0 && halfFrameSizeCode < 19) {
            int sampleRate = SAMPLE_RATES[sampleRateCode];
            if (sampleRate == 44100) {
                int words = FRAME_SIZES_44_1[halfFrameSizeCode];
                // << binds looser than +, so this is (frameSizeCode % 2 + words) * 2. Code 1 at
                // 44100 Hz gives (1 + 69) * 2 = 140 bytes, and code 0 gives 138.
                return frameSizeCode % 2 + words << 1;
            }
            int bitrate = BITRATES[halfFrameSizeCode];
            if (sampleRate == 32000) {
                // At 32000 Hz the size is bitrate * 6: code 8 has bitrate 64 and gives 384.
                return bitrate * 6;
            }
            // At 48000 Hz the size is bitrate * 4, so code 8 gives 256. Here the low bit of the
            // code has no effect.
            return bitrate << 2;
        }
        return -1;
    }

    public static Object getDone(Future future) throws ExecutionException {
        if (future.isDone()) {
            // A done future's get returns without waiting but can still report an interrupt. The
            // interrupt is remembered, get is retried, and the flag is restored whether get
            // returns or throws. ExecutionException and CancellationException propagate unchanged.
            boolean interrupted = false;
            while (true) {
                Object value;
                try {
                    value = future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                    continue;
                } catch (Throwable e) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw e;
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return value;
            }
        }
        // A future that is not done is refused.
        throw new IllegalStateException(lenientFormat("Future was expected to be done: %s", future));
    }

    public static Map buildHeaders(VideoRequest request, String cookie) {
        // Each value is added only when it is non-null and not blank. Insertion order is Referer,
        // User-Agent, Cookie, and a header with no usable value is left out instead of sent empty.
        Map headers = MapsKt.createMapBuilder();
        String referer = request.pageUrl;
        if (referer != null) {
            if (StringsKt.isBlank(referer)) {
                referer = null;
            }
            if (referer != null) {
                headers.put("Referer", referer);
            }
        }
        String userAgent = request.userAgent;
        if (userAgent != null) {
            if (StringsKt.isBlank(userAgent)) {
                userAgent = null;
            }
            if (userAgent != null) {
                headers.put("User-Agent", userAgent);
            }
        }
        if (cookie != null) {
            if (StringsKt.isBlank(cookie)) {
                cookie = null;
            }
            if (cookie != null) {
                headers.put("Cookie", cookie);
            }
        }
        return MapsKt.build(headers);
    }

    // Runs the callable on the handler's thread and waits for its result.
    public static Object callOnHandler(Handler handler, Callable callable) {
        try {
            // On the handler's own thread the callable runs directly, because posting and then
            // waiting on the latch would block the looper that has to run the task. Every
            // exception, checked or not, is wrapped in RuntimeException.
            if (handler.getLooper().getThread() == Thread.currentThread()) {
                try {
                    return callable.call();
                } catch (Exception e) {
                    // Thrown as on the other thread's path.
                    throw new RuntimeException(e);
                }
            }
            // The result holder, the error holder and the latch go to the posted task. Once the
            // latch opens, a non-null latestUpdate on the error holder is read as the callable's
            // failure.
            Ref.ObjectRef result = new Ref.ObjectRef();
            AppUpdater error = new AppUpdater((byte) 4);
            CountDownLatch latch = new CountDownLatch(1);
            handler.post(new DispatchTask(result, callable, error, latch, (byte) 2));
            boolean interrupted = false;
            while (true) {
                try {
                    // Interrupts do not end the wait: the call keeps waiting until the latch
                    // opens, then restores the interrupt flag before returning or throwing.
                    latch.await();
                } catch (InterruptedException e) {
                    interrupted = true;
                    continue;
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                Exception failure = (Exception) error.latestUpdate;
                if (failure == null) {
                    return result.element;
                }
                // The wrapper's stack trace lists the failure's frames from the handler thread
                // first, then the caller's frames, so one trace shows both threads. For example, 5
                // inner frames and 3 outer frames give 8.
                Throwable wrapped = new RuntimeException(failure);
                StackTraceElement[] innerTrace = ((Exception) error.latestUpdate).getStackTrace();
                StackTraceElement[] outerTrace = wrapped.getStackTrace();
                StackTraceElement[] combined = new StackTraceElement[innerTrace.length + outerTrace.length];
                System.arraycopy(innerTrace, 0, combined, 0, innerTrace.length);
                System.arraycopy(outerTrace, 0, combined, innerTrace.length, outerTrace.length);
                wrapped.setStackTrace(combined);
                throw wrapped;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static StorageKind storageKindOf(String path) {
        // An empty path has no kind. The prefix checks run in order and are case-sensitive: an
        // absolute path is FILE, a media-store content URI is MEDIA_STORE, and any other non-empty
        // string, including other content URIs, is DOCUMENT.
        if (path.length() == 0) {
            return null;
        }
        if (StringsKt.startsWith(path, "/", false)) {
            return StorageKind.FILE;
        }
        if (StringsKt.startsWith(path, "content://media/", false)) {
            return StorageKind.MEDIA_STORE;
        }
        return StorageKind.DOCUMENT;
    }

    public static String lenientFormat(String template, Object... args) {
        // A null template becomes the text "null".
        String text = String.valueOf(template);
        int argIndex = 0;
        // Each argument is turned into text in place, so the caller's array is changed; a null
        // argument becomes "null".
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String objectName = new StringBuilder(arg.getClass().getName()).append('@')
                            .append(Integer.toHexString(System.identityHashCode(arg))).toString();
                    Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for ".concat(objectName), e);
                    arg = new StringBuilder("<").append(objectName).append(" threw ").append(e.getClass().getName()).append(">")
                            .toString();
                }
            }
            args[index] = arg;
        }
        // The capacity estimate allows 16 characters per argument on top of the template.
        StringBuilder builder = new StringBuilder(text.length() + (args.length << 4));
        int start = 0;
        // Each %s takes the next argument in order. Scanning resumes after the placeholder in the
        // template, so an argument containing %s is never parsed again.
        for (; argIndex < args.length; argIndex++) {
            int placeholder = text.indexOf("%s", start);
            if (placeholder == -1) {
                break;
            }
            builder.append(text, start, placeholder);
            builder.append(args[argIndex]);
            start = placeholder + 2;
        }
        builder.append(text, start, text.length());
        // Leftover arguments are appended in brackets: template "a %s" with 1, 2, 3 gives "a 1 [2,
        // 3]". Surplus %s stay literal: "%s-%s" with 1 gives "1-%s".
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int rest = argIndex + 1; rest < args.length; rest++) {
                builder.append(", ");
                builder.append(args[rest]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * The mode is fixed to UNNECESSARY, so a positive value must be an exact power of two for
     * checkRoundingUnnecessary. The result is its exponent, for example 8 gives 31 - 28 = 3. Zero
     * and negative values are refused.
     */
    public static int log2Exact(int value) {
        RoundingMode mode = RoundingMode.UNNECESSARY;
        if (value > 0) {
            switch (mode) {
                case UNNECESSARY:
                    // value - 1 & value clears the lowest set bit, so it is zero only when a
                    // single bit is set. Example: 12 gives 11 & 12 = 8 and throws, while 8 gives 7
                    // & 8 = 0.
                    checkRoundingUnnecessary(value > 0 & (value - 1 & value) == 0);
                    break;
                case DOWN:
                case FLOOR:
                    break;
                case UP:
                case CEILING:
                    return 32 - Integer.numberOfLeadingZeros(value - 1);
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                    {
                        int leadingZeros = Integer.numberOfLeadingZeros(value);
                        return 31 - leadingZeros + (((-1257966797 >>> leadingZeros) - value) >>> 31);
                    }
                default:
                    throw new AssertionError();
            }
            return 31 - Integer.numberOfLeadingZeros(value);
        }
        throw new IllegalArgumentException("x (" + value + ") must be > 0");
    }

    public static int mergeBits(int oldValue, int newValue, int mask) {
        // Bits inside mask come from newValue and the rest from oldValue. Example: old 0xA3, new
        // 0x05 and mask 0x07 give 0xA5.
        return oldValue & ~mask | newValue & mask;
    }

    public static UpdateState updateStateFromJson(JSONObject object) throws JSONException {
        // Missing numbers read as 0 through optLong and optInt. Empty etag and lastModified
        // strings become null, matching how updateStateToJson writes null.
        long lastSuccess = object.optLong("lastSuccess");
        long lastAttempt = object.optLong("lastAttempt");
        int failures = object.optInt("failures");
        String rawEtag = object.optString("etag");
        String etag = rawEtag.length() == 0 ? null : rawEtag;
        String rawLastModified = object.optString("lastModified");
        String lastModified = rawLastModified.length() == 0 ? null : rawLastModified;
        // getInt throws JSONException when expiresHours is present but cannot be read as a number.
        Integer expiresHours = object.has("expiresHours") ? Integer.valueOf(object.getInt("expiresHours")) : null;
        int filters = object.optInt("filters");
        int skipped = object.optInt("skipped");
        UpdateState state = new UpdateState();
        state.setLastCheck(lastSuccess);
        state.setLastFailure(lastAttempt);
        state.setFailureCount(failures);
        state.setEtag(etag);
        state.setLastModified(lastModified);
        state.setExpiresHours(expiresHours);
        state.setRuleCount(filters);
        state.setSkipped(skipped);
        return state;
    }

    public static PlaybackInfo parseMediaStatus(JSONObject object, long timestamp) {
        // A report without "media": true yields null.
        boolean media = object.optBoolean("media");
        String source = null;
        if (!media) {
            return null;
        }
        // Without a default, optDouble returns NaN for a missing duration. As a result a missing,
        // non-finite, zero or negative duration ends up null.
        double duration = object.optDouble("duration");
        boolean playing = object.optBoolean("playing");
        double rawPosition = object.optDouble("position", 0.0);
        Double finitePosition = rawPosition;
        // !(|x| <= MAX_VALUE) is true exactly for NaN and the infinities, because every comparison
        // with NaN is false. Such a position becomes 0.
        if (!(Math.abs(rawPosition) <= Double.MAX_VALUE)) {
            finitePosition = null;
        }
        double position = finitePosition != null ? finitePosition.doubleValue() : 0.0;
        Double validDuration = duration;
        if (!(Math.abs(duration) <= Double.MAX_VALUE) || !(duration > 0.0)) {
            validDuration = null;
        }
        boolean fullscreen = object.optBoolean("fullscreen");
        double defaultRate = 1.0;
        // rate defaults to 1.0 when missing, and a non-finite rate also falls back to 1.0. Zero
        // and negative rates are kept.
        double rawRate = object.optDouble("rate", 1.0);
        Double finiteRate = rawRate;
        if (!(Math.abs(rawRate) <= Double.MAX_VALUE)) {
            finiteRate = null;
        }
        double rate = finiteRate != null ? finiteRate.doubleValue() : defaultRate;
        boolean muted = object.optBoolean("muted");
        boolean live = object.optBoolean("live");
        boolean drm = object.optBoolean("drm");
        // source must be present, not JSON null and not empty; otherwise it stays null.
        if (!object.isNull("source")) {
            String rawSource = object.optString("source");
            if (rawSource.length() != 0) {
                source = rawSource;
            }
        }
        return new PlaybackInfo(playing, position, validDuration, fullscreen, rate, muted, timestamp, live, drm, source,
                null, 1024);
    }

    // Reads up to 20 trimmed suggestions from the second element of a JSON array.
    public static List parseSuggestions(String json) {
        JSONArray array;
        try {
            // Malformed JSON, or a second element that is missing or not an array, gives an empty
            // list.
            array = new JSONArray(json).optJSONArray(1);
        } catch (JSONException e) {
            array = null;
        }
        if (array == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList list = new ArrayList<>();
        int length = array.length();
        for (int index = 0; index < length; index++) {
            Object item = array.opt(index);
            String text;
            // Items that are not strings are skipped. Strings are trimmed and kept when they are 1
            // to 200 characters long.
            if (item instanceof String) {
                text = (String) item;
            } else {
                text = null;
            }
            if (text != null) {
                String trimmed = StringsKt.trim((CharSequence) text).toString();
                if (trimmed.length() != 0 && trimmed.length() <= 200) {
                    list.add(trimmed);
                    // Stops at the 20th kept suggestion. Example: ["q", ["a", "  b ", "", 7]]
                    // gives ["a", "b"].
                    if (list.size() == 20) {
                        return list;
                    }
                }
            }
        }
        return list;
    }

    public static List parseVideos(JSONObject object) {
        JSONArray videos = object.optJSONArray("videos");
        List subtitles = CollectionsKt.emptyList();
        // Without a videos array the empty list is returned before anything else is parsed.
        if (videos == null) {
            return subtitles;
        }
        String rawTitle = object.optString("title");
        // optString gives "" for missing keys, so a missing or blank title, page or ua all become
        // null.
        String title = StringsKt.isBlank(rawTitle) ? null : rawTitle;
        String rawPage = object.optString("page");
        String page = StringsKt.isBlank(rawPage) ? null : rawPage;
        String rawUserAgent = object.optString("ua");
        String userAgent = StringsKt.isBlank(rawUserAgent) ? null : rawUserAgent;
        JSONArray subtitleArray = object.optJSONArray("subtitles");
        if (subtitleArray != null) {
            IntRange indices = RangesKt.until(0, subtitleArray.length());
            ArrayList tracks = new ArrayList<>();
            IntProgressionIterator iterator = (IntProgressionIterator) indices.iterator();
            while (iterator.hasNext()) {
                JSONObject item = subtitleArray.optJSONObject(iterator.nextInt());
                SubtitleTrack track;
                if (item != null) {
                    String url = item.optString("url");
                    if (!StringsKt.startsWith(url, "http://", false) && !StringsKt.startsWith(url, "https://", false)) {
                        url = null;
                    }
                    if (url != null) {
                        String lang;
                        // The assignment inside the condition runs only when lang is not JSON
                        // null, and a blank value also becomes null. label follows the same rule.
                        if (item.isNull("lang") || StringsKt.isBlank(lang = item.optString("lang"))) {
                            lang = null;
                        }
                        String label;
                        if (item.isNull("label") || StringsKt.isBlank(label = item.optString("label"))) {
                            label = null;
                        }
                        boolean showing = item.optBoolean("showing");
                        track = new SubtitleTrack(url, showing, lang, label);
                    } else {
                        track = null;
                    }
                } else {
                    track = null;
                }
                if (track != null) {
                    tracks.add(track);
                }
            }
            // Drop tracks whose URL was already seen.
            HashSet seenUrls = new HashSet<>();
            ArrayList uniqueTracks = new ArrayList<>();
            // subtitles now points at the deduplicated list, and that one list is handed to every
            // VideoRequest built below.
            subtitles = uniqueTracks;
            for (Object track : tracks) {
                // HashSet.add returns false for a URL seen before, so the first track with each
                // URL wins, in array order.
                if (seenUrls.add(((SubtitleTrack) track).url)) {
                    uniqueTracks.add(track);
                }
            }
        }
        IntRange indices = RangesKt.until(0, videos.length());
        ArrayList requests = new ArrayList<>();
        IntProgressionIterator iterator = (IntProgressionIterator) indices.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return requests;
            }
            JSONObject item = videos.optJSONObject(iterator.nextInt());
            VideoRequest request;
            if (item != null) {
                String url = item.optString("url");
                String mimeType = item.optString("type");
                if (StringsKt.isBlank(mimeType)) {
                    mimeType = null;
                }
                boolean element = item.optBoolean("element");
                // url is taken without checks of its own: a null result from pathOf drops the
                // entry.
                String path = ExtensionTable.pathOf(url);
                StreamType type;
                if (path != null) {
                    // The extension is taken after the last '/' (or from the whole path if there
                    // is none) and then after the last '.', or "" if there is no dot. Example:
                    // "/v/Master.M3U8" gives "m3u8" after lowercasing.
                    String fileExtension = StringsKt.substringAfterLast(StringsKt.substringAfterLast(path, '/', path), '.', "");
                    Locale locale = Locale.ROOT;
                    String extension = fileExtension.toLowerCase(locale);
                    String normalizedMime;
                    if (mimeType != null) {
                        // Parameters after ';' are cut off, then the rest is trimmed and
                        // lowercased: "application/dash+xml; charset=utf-8" becomes
                        // "application/dash+xml".
                        normalizedMime = StringsKt.trim((CharSequence) StringsKt.substringBefore(mimeType, ';', mimeType)).toString()
                                .toLowerCase(locale);
                    } else {
                        normalizedMime = null;
                    }
                    // Order settles conflicts. HLS or DASH is chosen by MIME first, then by the
                    // .m3u8 or .mpd extension. After that, the element flag means FILE, then an
                    // XML MIME means XML, and anything else is dropped. So a .m3u8 URL sent with
                    // the DASH MIME type becomes DASH.
                    if (CollectionsKt.contains(ExtensionTable.hlsMimeTypes, normalizedMime)) {
                        type = StreamType.HLS;
                    } else if (Intrinsics.areEqual(normalizedMime, "application/dash+xml")) {
                        type = StreamType.DASH;
                    } else if (extension.equals("m3u8")) {
                        type = StreamType.HLS;
                    } else if (extension.equals("mpd")) {
                        type = StreamType.DASH;
                    } else if (element) {
                        type = StreamType.FILE;
                    } else if (CollectionsKt.contains(ExtensionTable.xmlMimeTypes, normalizedMime)) {
                        type = StreamType.XML;
                    } else {
                        type = null;
                    }
                } else {
                    type = null;
                }
                if (type != null) {
                    int rawWidth = item.optInt("width");
                    Integer width = rawWidth;
                    // optInt gives 0 for missing values, so a missing, zero or negative width or
                    // height becomes null.
                    if (rawWidth <= 0) {
                        width = null;
                    }
                    int rawHeight = item.optInt("height");
                    Integer height = rawHeight;
                    if (rawHeight <= 0) {
                        height = null;
                    }
                    double rawDuration = item.optDouble("duration");
                    // optDouble gives NaN when duration is missing; only finite positive durations
                    // are kept.
                    Double duration = Math.abs(rawDuration) <= Double.MAX_VALUE && rawDuration > 0.0 ? rawDuration : null;
                    // title, page, userAgent and the subtitle list are the same for every request
                    // built from this object.
                    request = new VideoRequest(url, type, title, page, userAgent, width, height, duration, subtitles);
                } else {
                    request = null;
                }
            } else {
                request = null;
            }
            if (request != null) {
                requests.add(request);
            }
        }
    }

    // Removes an entry from a compact hash chain and returns its index, or -1 if it is absent.
    public static int removeEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys,
            Object[] values) {
        // Each entry int packs the hash bits above mask together with a 1-based link below them. A
        // link or table slot of 0 ends the chain, which is why the entry index is next - 1.
        int hash = smearedHash(key);
        int tableIndex = hash & mask;
        int next = tableGet(tableIndex, table);
        if (next != 0) {
            int hashPrefixMask = ~mask;
            // Example with mask 7 and hash 43: the slot is 43 & 7 = 3 and the prefix is 43 & ~7 =
            // 40. An entry can match only if its high bits equal 40.
            int hashPrefix = hash & hashPrefixMask;
            int lastEntryIndex = -1;
            while (true) {
                int entryIndex = next - 1;
                int entry = entries[entryIndex];
                // The cheap prefix test runs first. A null values array means only keys are
                // compared.
                if ((entry & hashPrefixMask) == hashPrefix && com.google.common.base.Objects.equal(key, keys[entryIndex])
                        && (values == null || com.google.common.base.Objects.equal(value, values[entryIndex]))) {
                    int newNext = entry & mask;
                    // Unlinking a chain head writes the head's successor into the table slot.
                    // Otherwise the predecessor's link bits are replaced through mergeBits and its
                    // hash prefix is kept. The removed entry's own slots in entries, keys and
                    // values are not cleared here.
                    if (lastEntryIndex == -1) {
                        tableSet(tableIndex, newNext, table);
                        return entryIndex;
                    }
                    entries[lastEntryIndex] = mergeBits(entries[lastEntryIndex], newNext, mask);
                    return entryIndex;
                }
                int nextIndex = entry & mask;
                // A link of 0 marks the end of the chain with no match.
                if (nextIndex == 0) {
                    return -1;
                }
                lastEntryIndex = entryIndex;
                next = nextIndex;
            }
        }
        return -1;
    }

    /**
     * Both lifecycle callbacks do nothing here; a subclass may override them.
     */
    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    // A rounding mode of UNNECESSARY refuses a result that had to be rounded.
    private static void checkRoundingUnnecessary(boolean exact) {
        if (!exact) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    // Spreads the hash's bits (guava's Hashing.smear, package-private there), null hashing as 0.
    private static int smearedHash(Object key) {
        // A null key hashes as 0, which smears to 0 and so lands in slot 0 with prefix 0.
        return (int) (0x1b873593L * Integer.rotateLeft((int) ((key == null ? 0 : key.hashCode()) * 0xcc9e2d51L), 15));
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unchanged, checked ones
     * included. The method never returns; callers write throw sneakyThrow(...) only so the
     * compiler sees a throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
