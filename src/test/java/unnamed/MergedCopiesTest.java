/*
 * Exercises, under Robolectric, helper and task classes one call at a time. It covers MediaUtils'
 * numeric, formatting, future and compact-hash helpers, then DispatchTask, CodecCreator,
 * TimestampedRingBuffer and the listener and layout classes. Their constructors, often ending in a
 * byte, select which behaviour is tested. Each test builds only the views, menus, receivers,
 * codecs or files that behaviour touches and asserts on the visible outcome. The one test that
 * installs a logger filter removes it in a finally block, so later tests are not affected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.SubMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

import com.google.android.gms.tasks.Tasks;
import com.google.common.collect.Ordering;
import com.google.common.collect.TreeMultiset;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.internal.ChannelFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaCodec;

/** The library parts of the merged media classes, each on input made for it. */
@RunWith(RobolectricTestRunner.class)
public class MergedCopiesTest {
    @Test
    public void mediaUtilsCoroutineParts() {
        // runBlocking hands back the block's own result, here 42 with an empty coroutine context.
        assertEquals(42, MediaUtils.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> 42));
        IllegalStateException failure = new IllegalStateException("failed");
        // The default-context variant must rethrow the very exception instance the block threw,
        // not a wrapper, which assertSame checks.
        assertSame(failure, assertThrows(IllegalStateException.class, () -> MediaUtils.runBlockingDefault((scope, continuation) -> {
            throw failure;
        })));
        Flow flow = FlowKt.flowOf(1, 2);
        // A capacity of 0 with SUSPEND returns the same flow instance unchanged. A capacity of 4
        // wraps it in a ChannelFlow with that capacity, and a negative capacity with DROP_OLDEST
        // still yields a ChannelFlow.
        assertSame(flow, MediaUtils.withBuffer(flow, 0, BufferOverflow.SUSPEND));
        assertEquals(4, ((ChannelFlow) MediaUtils.withBuffer(flow, 4, BufferOverflow.SUSPEND)).capacity);
        assertTrue(MediaUtils.withBuffer(flow, -3, BufferOverflow.DROP_OLDEST) instanceof ChannelFlow);
    }

    @Test
    public void mediaUtilsNumbersAndFormatting() throws Exception {
        // Expected frame sizes: codes (0,0) give 128, (1,1) give 140 and (2,0) give 192. A second
        // code of -1 gives -1 rather than throwing.
        assertEquals(128, MediaUtils.ac3FrameSize(0, 0));
        assertEquals(140, MediaUtils.ac3FrameSize(1, 1));
        assertEquals(192, MediaUtils.ac3FrameSize(2, 0));
        assertEquals(-1, MediaUtils.ac3FrameSize(0, -1));
        // Division rounds toward positive infinity: -7/2 is -3.5, so the result is -3, not the -4
        // of floor division.
        assertEquals(-3, MediaUtils.divideCeiling(-7, 2));
        // Only powers of two are accepted: 8 gives 3, 6 throws ArithmeticException, and 0 is
        // rejected as an illegal argument.
        assertEquals(3, MediaUtils.log2Exact(8));
        assertThrows(ArithmeticException.class, () -> MediaUtils.log2Exact(6));
        assertThrows(IllegalArgumentException.class, () -> MediaUtils.log2Exact(0));
        // An addition past Integer.MAX_VALUE throws instead of wrapping to a negative sum.
        assertThrows(ArithmeticException.class, () -> MediaUtils.checkedAdd(Integer.MAX_VALUE, 1));
        // The third argument is a mask that takes its bits from the second argument and the rest
        // from the first. Traced: 1100 & ~0101 = 1000, 0011 & 0101 = 0001, and together they give
        // 1001.
        assertEquals(0b1001, MediaUtils.mergeBits(0b1100, 0b0011, 0b0101));
        // Surplus arguments with no %s left are appended in square brackets, and a null argument
        // prints as null.
        assertEquals("a 1 [2, null]", MediaUtils.lenientFormat("a %s", 1, 2, null));
        // A finished future yields its value. One that is not yet done throws
        // IllegalStateException instead of blocking.
        assertEquals("x", MediaUtils.getDone(Futures.immediateFuture("x")));
        assertThrows(IllegalStateException.class, () -> MediaUtils.getDone(SettableFuture.create()));
        // A TreeSet with no comparator counts as natural ordering, and a reverse-ordered multiset
        // matches the same reverse comparator. A list, which has no comparator, does not match.
        assertTrue(MediaUtils.hasSameComparator(Ordering.natural(), new TreeSet<>()));
        assertTrue(MediaUtils.hasSameComparator(Collections.reverseOrder(), TreeMultiset.create(Collections.reverseOrder())));
        assertFalse(MediaUtils.hasSameComparator(Ordering.natural(), new ArrayList<>()));
        // renameOrReplace must overwrite an existing target. Once the source is gone, a second
        // call fails with IOException.
        File dir = Files.createTempDirectory("rename").toFile();
        File source = new File(dir, "a.tmp");
        File target = new File(dir, "a");
        Files.writeString(source.toPath(), "new");
        Files.writeString(target.toPath(), "old");
        MediaUtils.renameOrReplace(source, target);
        assertEquals("new", Files.readString(target.toPath()));
        assertThrows(java.io.IOException.class, () -> MediaUtils.renameOrReplace(source, target));
    }

    @Test
    public void mediaUtilsCompactHashTable() {
        // The slot array type grows with capacity: 256 buckets fit in bytes, 512 need shorts, and
        // a size that is not a power of two is refused.
        assertTrue(MediaUtils.newTable(256) instanceof byte[]);
        assertTrue(MediaUtils.newTable(512) instanceof short[]);
        assertThrows(IllegalArgumentException.class, () -> MediaUtils.newTable(3));
        Object table = MediaUtils.newTable(8);
        // In a byte table only the low 8 bits are kept and are read unsigned: 300 is 256 + 44, so
        // 44 comes back.
        MediaUtils.tableSet(0, 300, table);
        assertEquals(44, MediaUtils.tableGet(0, table));
        // Two keys of one hash in one chain: the table slot links to entry 2, which links to entry 1.
        int mask = 7;
        Object[] keys = {new SameHash(), new SameHash()};
        // The slot and the stored high bits both come from this mixed hash. The lookups below
        // therefore find the chain only if removeEntry mixes hash codes the same way.
        int hash = smear(SameHash.HASH);
        int slot = hash & mask;
        // Each entry holds the hash bits above the mask and, in its low bits, the next entry's
        // index plus one, with 0 ending the chain. So entry 0 is the tail, entry 1 points to it,
        // and the slot's 2 points to entry 1.
        int[] entries = {hash & ~mask, hash & ~mask | 1};
        table = MediaUtils.newTable(8);
        MediaUtils.tableSet(slot, 2, table);
        // A fresh SameHash has the same hash but is a different object, and equals is not
        // overridden, so nothing matches and -1 comes back.
        assertEquals(-1, MediaUtils.removeEntry(new SameHash(), null, mask, table, entries, keys, null));
        // Removing the tail returns its index 0 and cuts the link from entry 1, whose low bits
        // drop to 0.
        assertEquals(0, MediaUtils.removeEntry(keys[0], null, mask, table, entries, keys, null));
        assertEquals(0, entries[1] & mask);
        // Removing the head, now the only entry, returns 1 and leaves the table slot empty.
        assertEquals(1, MediaUtils.removeEntry(keys[1], null, mask, table, entries, keys, null));
        assertEquals(0, MediaUtils.tableGet(slot, table));
    }

    /**
     * A fixed hash code with identity equality: two instances collide in the table but never equal
     * each other.
     */
    private static final class SameHash {
        static final int HASH = 12345;

        @Override
        public int hashCode() {
            return HASH;
        }
    }

    // guava's smear of a hash code.
    private static int smear(int hashCode) {
        return (int) (0x1b873593L * Integer.rotateLeft((int) (hashCode * 0xcc9e2d51L), 15));
    }

    /**
     * Each DispatchTask constructor shape selects one job. The test calls run() directly and
     * checks that job's side effect.
     */
    @Test
    public void dispatchTaskLibraryKinds() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MenuBuilder menu = new MenuBuilder(activity);
        SubMenu more = menu.addSubMenu("More");
        List<Object> selected = new ArrayList<>();
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, android.view.MenuItem item) {
                selected.add(item);
                return true;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        CascadingPopup popup = new CascadingPopup(activity, new View(activity), 0, false);
        MenuItemImpl item = (MenuItemImpl) more.getItem();
        // Running with the submenu's item selects that item through the menu's callback and leaves
        // the popup not marked to close immediately.
        new DispatchTask(new AsyncCodecAdapter(popup), new MenuInfo(new MenuBuilder(activity)), item, menu).run();
        assertEquals(Collections.singletonList(item), selected);
        assertFalse(popup.closeImmediately);

        View view = new View(activity);
        List<Float> progress = new ArrayList<>();
        // The callback records the fraction each progress dispatch reports, so the task's
        // forwarding of the animation can be checked.
        ViewCompat.setWindowInsetsAnimationCallback(view, new WindowInsetsAnimationCompat.Callback(
                WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
            @Override
            public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> running) {
                progress.add(running.get(0).getFraction());
                return insets;
            }
        });
        WindowInsetsAnimationCompat animation = new WindowInsetsAnimationCompat(WindowInsetsCompat.Type.ime(), null, 200);
        animation.setFraction(0.25f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // Kind 3 sends the animation's 0.25 fraction to the view's insets callback exactly once
        // and starts the animator.
        new DispatchTask(view, WindowInsetsCompat.CONSUMED, animation, animator, (byte) 3).run();
        assertEquals(Collections.singletonList(0.25f), progress);
        assertTrue(animator.isStarted());

        Context context = RuntimeEnvironment.getApplication();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_UNLOCKED));
        SettableFuture<Object> future = SettableFuture.create();
        AtomicBoolean unregistered = new AtomicBoolean();
        // While the future is pending, running the task leaves the receiver registered. After
        // cancellation it unregisters, and a further run does not fail; the flag and the empty
        // receiver list confirm the result.
        DispatchTask unregister = new DispatchTask(future, unregistered, context, receiver, (byte) 4);
        unregister.run();
        assertFalse(unregistered.get());
        future.cancel(false);
        unregister.run();
        unregister.run();
        assertTrue(unregistered.get());
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_USER_UNLOCKED)).isEmpty());

        List<LogRecord> records = new ArrayList<>();
        Logger logger = Logger.getLogger(DispatchTask.class.getName());
        // The filter sees only records that pass the logger's level check, and returning true from
        // add lets them publish as usual.
        logger.setFilter(records::add);
        try {
            Exception cause = new Exception("cause");
            // The WARNING record is formatted with its arguments and carries the cause. The FINEST
            // one is below the default level and never reaches the filter, which leaves one
            // record.
            new DispatchTask(Level.WARNING, cause, "failed %s of %s", new Object[] {1, 2}, (byte) 9).run();
            new DispatchTask(Level.FINEST, cause, "hidden", new Object[0], (byte) 9).run();
            assertEquals(1, records.size());
            assertEquals("failed 1 of 2", records.get(0).getMessage());
            assertSame(cause, records.get(0).getThrown());
        } finally {
            // Removing the filter keeps this shared logger from collecting records in later tests.
            logger.setFilter(null);
        }
    }

    @Test
    public void codecCreatorRoles() throws Exception {
        // Kind 8 keeps a callback list. The first dispatch fires the callbacks in the order added;
        // the second fires none, so only two entries are recorded.
        CodecCreator queue = new CodecCreator((byte) 8);
        List<String> order = new ArrayList<>();
        queue.addCallback(task -> order.add("first " + task.getResult()));
        queue.addCallback(task -> order.add("second"));
        queue.dispatchCallbacks(Tasks.forResult("done"));
        queue.dispatchCallbacks(Tasks.forResult("again"));
        assertEquals(List.of("first done", "second"), order);

        // Built from a string, the object accepts accessor type 0 and rejects type 1 with a
        // message naming both kinds.
        CodecCreator message = new CodecCreator("{\"videos\":[]}");
        message.checkDataAccessorType(0);
        assertEquals("Wrong data accessor type detected. String expected, but got ArrayBuffer",
                assertThrows(IllegalStateException.class, () -> message.checkDataAccessorType(1)).getMessage());

        CodecCreator codecs = new CodecCreator((byte) 0);
        // The snapshot of a kind-0 creator shares the creator's lock object and reports
        // non-synchronous mode.
        CodecSnapshot snapshot = (CodecSnapshot) codecs.snapshot();
        assertSame(codecs.lock, snapshot.threads);
        assertFalse(snapshot.synchronous);

        // Registers a Robolectric AAC decoder with 64-byte buffers and a processor that does
        // nothing, so createCodec can open a codec by that name.
        ShadowMediaCodec.addDecoder("test.decoder.aac", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> {
        }));
        codecs.pendingCallbacks = new NodeRunner((byte) 7);
        MediaCodecInfo info = MediaCodecInfo.newInstance("test.decoder.aac", MimeTypes.AUDIO_AAC, MimeTypes.AUDIO_AAC, null,
                false, false, false, false, false);
        MediaFormat format = MediaFormat.createAudioFormat(MimeTypes.AUDIO_AAC, 44100, 2);
        // Creating the codec yields a started session driven by a SyncCodecAdapter. Releasing it
        // must end its callback thread, which is checked after waiting up to five seconds.
        CodecSession session = codecs.createCodec(MediaCodecAdapter.Configuration.createForAudioDecoding(info, format,
                new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).build(), null));
        assertTrue(session.started && session.enqueuer instanceof SyncCodecAdapter);
        session.release();
        session.callbackThread.join(5000);
        assertFalse(session.callbackThread.isAlive());

        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout container = new LinearLayout(activity);
        SocketRef choice = new SocketRef();
        // The tile becomes the container's first child with a top drawable. Clicking it stores a
        // TileClickListener in the holder, tied to the profile passed in and with its launch-flag
        // clearing set.
        TextView tile = CodecCreator.createTile(activity, activity.getResources(), 4, 12, codecs, choice, container,
                android.R.drawable.ic_menu_add, "Kids", true);
        assertSame(tile, container.getChildAt(0));
        assertNotNull(tile.getCompoundDrawablesRelative()[1]);
        tile.performClick();
        TileClickListener chosen = (TileClickListener) choice.value;
        assertSame(codecs, chosen.profile);
        assertTrue(chosen.clearLaunchFlag);
    }

    @Test
    public void samplePoolSharedMemoryRole() {
        // A 100-byte request still gets a 4096-byte buffer, and the recycled sample is handed out
        // again for a request up to that size, here 4000.
        SamplePool pool = new SamplePool(false);
        org.mozilla.gecko.media.Sample sample = pool.obtain(100);
        assertEquals(4096, pool.getBuffer(sample.bufferId).capacity());
        pool.recycle(sample);
        assertSame(sample, pool.obtain(4000));
        pool.recycle(sample);
        // Growing the size frees the smaller pooled buffer; the next sample gets the new size.
        pool.setBufferSize(8192);
        assertNull(pool.getBuffer(0));
        assertEquals(8192, pool.getBuffer(pool.obtain(10).bufferId).capacity());
        pool.releaseAll();
    }

    @Test
    public void timestampedRingBufferRoles() {
        TimestampedRingBuffer queue = new TimestampedRingBuffer();
        // Twelve values are queued, stamped 10, 20, up to 120.
        for (int i = 1; i <= 12; i++) {
            queue.add(i * 10L, "v" + i);
        }
        // poll takes the oldest value. pollUpTo(35) then returns v3 at 30, the newest not after
        // 35, rather than v2, and pollLatestUpTo(38, false) yields v4.
        assertEquals("v1", queue.poll());
        assertEquals("v3", queue.pollUpTo(35L));
        assertEquals("v4", queue.pollLatestUpTo(38L, false));
        // A timestamp earlier than the queued ones leaves only the new value, so one poll empties
        // the buffer.
        queue.add(5L, "old");
        assertEquals(1, queue.size());
        assertEquals("old", queue.poll());
        assertNull(queue.poll());
        assertThrows(IllegalArgumentException.class, () -> new TimestampedRingBuffer(5, new float[12], new float[6], 4));

        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView detached = new TextView(activity);
        TextFontHelper helper = new TextFontHelper();
        helper.asyncFontPending = true;
        helper.style = Typeface.BOLD;
        // A kind-0 instance serves as a typeface callback. timestamps holds a weak reference to
        // the target view, and values holds the helper that is waiting for the font.
        TimestampedRingBuffer callback = new TimestampedRingBuffer(0);
        callback.head = -1;
        callback.timestamps = new WeakReference<>(detached);
        callback.values = helper;
        // On a detached view the font is stored in the helper and set at once with the helper's
        // bold style.
        callback.applyTypeface(Typeface.SERIF);
        assertSame(Typeface.SERIF, helper.fontTypeface);
        assertEquals(Typeface.BOLD, detached.getTypeface().getStyle());

        TextView attached = new TextView(activity);
        activity.setContentView(attached);
        callback.timestamps = new WeakReference<>(attached);
        callback.applyTypeface(Typeface.MONOSPACE);
        // The main looper is drained before checking, because for an attached view the typeface
        // may be applied through the main thread's queue.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Typeface.BOLD, attached.getTypeface().getStyle());
    }

    @Test
    public void layoutListenerParts() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout bar = new LinearLayout(activity);
        View time = new View(activity);
        View overflow = new View(activity);
        bar.addView(time, new LinearLayout.LayoutParams(300, 10));
        bar.addView(overflow, new LinearLayout.LayoutParams(40, 10));
        // The bar is laid out 200 wide while its children ask for 300 and 40, so they do not fit.
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        bar.layout(0, 0, 200, 10);
        OverlayMenuPanel panel = new OverlayMenuPanel(new View(activity), null, bar, time, overflow);
        // In that case kind 2 makes the overflow view visible. In minimal mode, kind 1 hides the
        // whole bar while keeping its space.
        new DeferredPanelTask(panel, (byte) 2).run();
        assertEquals(View.VISIBLE, overflow.getVisibility());
        panel.isMinimalMode = true;
        new DeferredPanelTask(panel, (byte) 1).run();
        assertEquals(View.INVISIBLE, bar.getVisibility());

        FrameLayout controls = new FrameLayout(activity);
        controls.layout(0, 0, 400, 300);
        View content = new View(activity);
        content.setMinimumWidth(500);
        content.setMinimumHeight(100);
        android.widget.PopupWindow popup = new android.widget.PopupWindow(content);
        // The window width is capped at the controls' width less the margin on both sides: 400 - 2
        // × 20 = 360. The 100-pixel content height fits and is kept.
        new PlayerSettingsWindow(controls, popup, 20).updateSettingsWindowSize();
        assertEquals(360, popup.getWidth());
        assertEquals(100, popup.getHeight());

        android.widget.ImageView thumbnail = new android.widget.ImageView(activity);
        thumbnail.setImageBitmap(android.graphics.Bitmap.createBitmap(800, 1200, android.graphics.Bitmap.Config.ARGB_8888));
        thumbnail.layout(0, 0, 200, 150);
        // The 800×1200 bitmap is scaled so its width fills the 200-wide view and is anchored at
        // the top. The Y translation therefore stays 0 and the bottom of the image is cut off.
        TabSwitcherHolder.fitThumbnail(thumbnail);
        float[] values = new float[9];
        thumbnail.getImageMatrix().getValues(values);
        // The intrinsic width depends on screen density, so the expected scale is computed from it
        // rather than written as a constant.
        assertEquals(200f / thumbnail.getDrawable().getIntrinsicWidth(), values[android.graphics.Matrix.MSCALE_X], 0.001f);
        assertEquals(0f, values[android.graphics.Matrix.MTRANS_Y], 0f);
    }

    @Test
    public void visibilityAnimationListenerKinds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout decor = new FrameLayout(activity);
        ActionBarContextView bar = new ActionBarContextView(activity);
        decor.addView(bar);
        // Kind 1 shows the bar on reset; on end it restores full opacity and drops the layout's
        // animator reference.
        PopupLayout layout = new PopupLayout(bar, decor);
        bar.setVisibility(View.GONE);
        bar.setAlpha(0f);
        layout.fadeAnimator = ViewCompat.animate(bar);
        VisibilityAnimationListener showing = new VisibilityAnimationListener(layout, (byte) 1);
        showing.reset();
        assertEquals(View.VISIBLE, bar.getVisibility());
        showing.end();
        assertEquals(1f, bar.getAlpha(), 0f);
        assertNull(layout.fadeAnimator);

        layout.fadeAnimator = ViewCompat.animate(bar);
        // Kind 2, wrapped in a SeekTable, hides the bar with GONE on end and also drops the
        // animator reference.
        new VisibilityAnimationListener(new SeekTable(layout, null, (byte) 2), (byte) 2).end();
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(layout.fadeAnimator);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void objectHolderRebuildsItsCachedMapAfterAClear() {
        // The map view is cached. clear2 discards the cache, so the next call reflects the entry
        // added after the first read.
        ObjectHolder holder = new ObjectHolder((byte) 7);
        ((java.util.HashMap<Object, Object>) holder.payload).put("a", 1);
        assertEquals(java.util.Map.of("a", 1), holder.getUnmodifiableMap());
        ((java.util.HashMap<Object, Object>) holder.payload).put("b", 2);
        holder.clear2();
        assertEquals(java.util.Map.of("a", 1, "b", 2), holder.getUnmodifiableMap());
    }

    @Test
    public void bookmarkSyncRegionsMatchUpToTheirEnds() {
        // Regions are compared as start-inclusive, end-exclusive ranges over 1,2,3,1,2. Ranges 0–2
        // and 3–5 both hold 1,2, and an end of 9 past the five values still matches because only
        // 1,2 remain from index 3. 1,2,3 against 3,1,2 differs.
        BookmarkSync sequence = new BookmarkSync(new int[]{1, 2, 3, 1, 2});
        assertTrue(sequence.regionMatches(0, 2, 3, 5));
        assertTrue(sequence.regionMatches(3, 9, 0, 2));
        assertFalse(sequence.regionMatches(0, 3, 2, 5));
    }
}
