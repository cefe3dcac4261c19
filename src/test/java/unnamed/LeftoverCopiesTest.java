/*
 * Exercises four pieces of code under Robolectric, each on input built by hand: a tab-host saved
 * state sent through a Parcel, media load callbacks that set a stream's clock offset, Room
 * coroutine blocks that must run inside a transaction, and an EGL wrapper's surface and release
 * lifecycle. Media events reach plain lists through a listener on the main looper, and the test
 * idles that looper before checking them. The Room checks run suspending calls to completion
 * through the run helper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.upstream.Loader;

import androidx.room.RoomDatabaseKt;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.room.Transactor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Library copies that no job of the program runs, called on input made for them. */
@RunWith(RobolectricTestRunner.class)
public class LeftoverCopiesTest {
    /**
     * setDataPosition(0) rewinds the parcel so createFromParcel reads from the first byte written;
     * without it reading would start at the end. The parcel is recycled once the copy exists.
     */
    private static TabHostSavedState roundTrip(TabHostSavedState state) {
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TabHostSavedState read = TabHostSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void tabHostStateKeepsItsTabThroughAParcel() {
        TabHostSavedState state = new TabHostSavedState(View.BaseSavedState.EMPTY_STATE);
        state.curTab = "history";
        assertEquals("history", roundTrip(state).curTab);
        // A state whose tab was never set comes back with curTab still null.
        assertNull(roundTrip(new TabHostSavedState(View.BaseSavedState.EMPTY_STATE)).curTab);
    }

    @Test
    public void dashTimeLoadsSetTheClockOffsetOrFallBackToTheDevice() throws Exception {
        List<LoadEventInfo> loads = new ArrayList<>();
        List<IOException> errors = new ArrayList<>();
        MediaSourceEventListener.EventDispatcher events = new MediaSourceEventListener.EventDispatcher();
        // The listener is bound to a main-looper Handler, so its events are checked only after the
        // looper is idled below.
        events.addEventListener(new Handler(Looper.getMainLooper()), new MediaSourceEventListener() {
            @Override
            public void onLoadCompleted(int window, MediaSource.MediaPeriodId id, LoadEventInfo info, MediaLoadData data) {
                loads.add(info);
            }

            @Override
            public void onLoadError(int window, MediaSource.MediaPeriodId id, LoadEventInfo info, MediaLoadData data, IOException error, boolean canceled) {
                errors.add(error);
            }
        });
        List<Boolean> processed = new ArrayList<>();
        // Each handled load result passes a boolean to processed::add; the final assertion expects
        // four true values, one per callback call in this test.
        StreamSource source = new StreamSource(new EventDispatcher(events), processed::add);
        // The parser reads the whole body and parses it as a long, so this load yields 5000 after
        // reading 4 bytes.
        ParsingLoadable loadable = new ParsingLoadable(7, new CountingDataSource(new ByteArrayDataSource("5000".getBytes(StandardCharsets.UTF_8))),
                new DataSpec(Uri.parse("data:time")), C.DATA_TYPE_TIME_SYNCHRONIZATION,
                (uri, input) -> Long.parseLong(new String(input.readAllBytes(), StandardCharsets.UTF_8)));
        loadable.load();

        // The byte argument selects the handling: 0 here for the time-sync load, 1 below with the
        // NTP callback.
        TaskCallback timing = new TaskCallback(source, (byte) 0);
        timing.onLoadCompleted(loadable, 1200, 30);
        // The offset is the loaded time minus the elapsed time passed in: 5000 - 1200 = 3800.
        assertEquals(3800, source.timeOffsetMs);
        // A failed time load is reported to the listeners and is not retried.
        assertSame(Loader.DONT_RETRY, timing.onLoadError(loadable, 1300, 5, new IOException("down"), 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, loads.get(0).bytesLoaded);
        assertEquals("down", errors.get(0).getMessage());

        // The NTP callback: an answer before the time is known fails over to the device clock.
        TaskCallback ntp = new TaskCallback(new TimeSyncCallback(source), (byte) 1);
        // TimeSync's fields are static, so these assignments change the state that the NTP
        // callback reads.
        TimeSync.initialized = false;
        // The offset is cleared first so that the non-zero check below proves the device clock was
        // used.
        source.timeOffsetMs = 0;
        ntp.onLoadCompleted(loadable, 0, 0);
        assertTrue(source.timeOffsetMs != 0);
        TimeSync.initialized = true;
        // Once TimeSync is initialized, its elapsedRealtimeOffsetMs of 42 becomes the stream
        // offset directly.
        TimeSync.elapsedRealtimeOffsetMs = 42;
        ntp.onLoadCompleted(loadable, 0, 0);
        assertEquals(42, source.timeOffsetMs);
        assertEquals(List.of(true, true, true, true), processed);
    }

    /** Runs a suspending call, given as (scope, continuation) -> result, to its end. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object run(Function2 call) throws InterruptedException {
        // Function2 is used raw so a Java lambda taking (scope, continuation) can serve as the
        // coroutine body; runBlocking blocks this thread until it returns.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void roomTransactionCopiesRunTheirBlockInATransaction() throws Exception {
        AppDatabase db = AppDatabase.get(RuntimeEnvironment.getApplication());
        // Outside a Room transaction the block is refused.
        try {
            // The block is invoked with only a plain coroutine scope and no Room transaction
            // around it, which must raise IllegalStateException.
            run((scope, c) -> new TransactionCoroutine(b -> 1).invoke((CoroutineScope) scope, (Continuation) c));
            // AssertionError is not caught by the handler below, so reaching this line fails the
            // test.
            throw new AssertionError("ran outside a transaction");
        } catch (IllegalStateException expected) {
        }
        // withTransaction opens the transaction and coroutineScope supplies the scope inside it;
        // the block's 2 is boxed to Object so the Object overload of assertEquals compares it.
        assertEquals((Object) 2, run((scope, c) -> RoomDatabaseKt.withTransaction(db, (Function1) t -> CoroutineScopeKt.coroutineScope(
                (Function2) (inner, c2) -> new TransactionCoroutine(b -> 2).invoke((CoroutineScope) inner, (Continuation) c2), (Continuation) t), (Continuation) c)));
        // The guarded block runs on a connection, in a transaction.
        assertEquals((Object) 3, run((scope, c) -> db.useConnection$room_runtime_release(false, (Function2) (transactor, c2) ->
                new GuardedTransactionCoroutine(db, b -> 3).invoke((Transactor) transactor, (Continuation) c2), (Continuation) c)));
    }

    @Test
    public void anEglBaseMakesItsSurfaceCurrentUntilReleased() {
        // The attribute list is read in key and value pairs ending at EGL_NONE, here asking for 8
        // red bits; the first argument is null.
        EglBaseImpl egl = new EglBaseImpl(null, new int[]{android.opengl.EGL14.EGL_RED_SIZE, 8, android.opengl.EGL14.EGL_NONE});
        // makeCurrent needs a surface, so it fails until createDummyPbufferSurface has run; only
        // one surface may be created.
        assertEquals("No EGLSurface - can't make current", assertThrows(RuntimeException.class, egl::makeCurrent).getMessage());
        egl.createDummyPbufferSurface();
        egl.makeCurrent();
        assertSame(egl.surface, egl.handles.currentSurface);
        assertEquals("Already has an EGLSurface", assertThrows(RuntimeException.class, egl::createDummyPbufferSurface).getMessage());
        assertSame(egl.handles.context, ((SharedEglContext) egl.getEglBaseContext()).getRawContext());
        egl.release();
        // release swaps the handles for the RELEASED instance, which is what makes later calls
        // fail with the released message.
        assertSame(EglBaseImpl.RELEASED, egl.handles);
        assertEquals("This object has been released", assertThrows(RuntimeException.class, egl::makeCurrent).getMessage());
    }
}
