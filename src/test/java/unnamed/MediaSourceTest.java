/*
 * Drives media-source pieces through Media3's source, period, sample-stream and event APIs with no
 * player: a single-sample subtitle source loaded end to end, a wrapping source that republishes
 * its child's timeline, a clipped and filtered sample stream over a prefilled sample queue, a
 * frame batcher, a DRM session provider and a load-event consumer. Shared helpers build a subtitle
 * source backed by an in-memory WebVTT document, sample queues holding 3-byte key frames at chosen
 * times, and decoder input buffers in normal replacement mode. Several tests rely on steps
 * completing synchronously (timeline publication, period preparation) and wait only where a loader
 * thread is involved.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.SampleQueue;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.FixedTrackSelection;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.Loader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaSourceTest {
    /**
     * The progressive test expects exactly these bytes back as one sample, so any change here
     * changes what it compares.
     */
    static final byte[] VTT = "WEBVTT\n\n00:00.000 --> 00:01.000\nhi\n".getBytes(StandardCharsets.UTF_8);

    static SingleSampleMediaSource subtitleSource() {
        // The MIME type, role flags and id set here are the values the loaded track's format must
        // carry.
        MediaItem.SubtitleConfiguration item = new MediaItem.SubtitleConfiguration.Builder(Uri.parse("http://media.example/subs.vtt"))
                .setMimeType("text/vtt").setLanguage("en").setRoleFlags(C.ROLE_FLAG_SUBTITLE).setId("subs-1").build();
        // The supplier opens a fresh in-memory source for each load, so repeated loads all read
        // the whole document.
        return new SingleSampleMediaSource(item, () -> new ByteArrayDataSource(VTT), new DefaultLoadErrorHandlingPolicy());
    }

    static SampleQueue queueOf(Format format, long... timesUs) {
        // Without DRM every sample is readable as soon as it is queued.
        SampleQueue queue = SampleQueue.createWithoutDrm(new DefaultAllocator(true, 1024));
        // The format is set before any samples, so the first read from the queue yields the
        // format.
        queue.format(format);
        for (long timeUs : timesUs) {
            // Each sample is 3 bytes; sampleMetadata gives size 3 and offset 0, meaning the sample
            // ends at the last byte written.
            queue.sampleData(new ParsableByteArray(new byte[] {1, 2, 3}), 3);
            // Every sample is flagged a key frame.
            queue.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, 3, 0, null);
        }
        return queue;
    }

    static DecoderInputBuffer buffer() {
        return new DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL);
    }

    @Test
    public void progressiveSourceLoadsItsOneSample() {
        SingleSampleMediaSource source = subtitleSource();
        Timeline[] published = new Timeline[1];
        // The listener stores the timeline; the next line reads it at once, so preparation must
        // publish the timeline synchronously.
        source.prepareSource((s, timeline) -> published[0] = timeline, null, PlayerId.UNSET);

        // The period id uses the uid of the timeline's only period.
        MediaPeriod period = source.createPeriod(new MediaSource.MediaPeriodId(published[0].getUidOfPeriod(0)), new DefaultAllocator(true, 1024), 0);
        boolean[] prepared = new boolean[1];
        // onPrepared must run before prepare returns, since the flag is asserted right after.
        period.prepare(new MediaPeriod.Callback() {
            @Override public void onPrepared(MediaPeriod mediaPeriod) { prepared[0] = true; }
            @Override public void onContinueLoadingRequested(MediaPeriod mediaPeriod) {}
        }, 0);
        assertTrue(prepared[0]);
        Format format = period.getTrackGroups().get(0).getFormat(0);
        assertEquals("text/vtt", format.sampleMimeType);
        assertEquals(C.ROLE_FLAG_SUBTITLE, format.roleFlags);
        assertEquals("subs-1", format.id);

        SampleStream[] streams = new SampleStream[1];
        // selectTracks fills the streams array with the stream for the one fixed selection.
        period.selectTracks(new ExoTrackSelection[] {new FixedTrackSelection(period.getTrackGroups().get(0), 0)}, new boolean[1], streams, new boolean[1], 0);
        // continueLoading starts the load and must report that it did.
        assertTrue(period.continueLoading(new LoadingInfo.Builder().build()));
        // The load runs on a loader thread, so the test polls until the stream has data.
        Wait.until(() -> streams[0].isReady());
        FormatHolder holder = new FormatHolder();
        DecoderInputBuffer sample = buffer();
        // The first read yields the format and the second the whole document as a single buffer.
        assertEquals(C.RESULT_FORMAT_READ, streams[0].readData(holder, sample, 0));
        assertEquals(C.RESULT_BUFFER_READ, streams[0].readData(holder, sample, 0));
        // Flipping turns the written buffer around so its bytes can be read from the start.
        sample.flip();
        byte[] read = new byte[sample.data.remaining()];
        sample.data.get(read);
        assertArrayEquals(VTT, read);
        source.releasePeriod(period);
    }

    @Test
    public void wrappingSourceHandsOnItsChildTimeline() {
        SingleSampleMediaSource child = subtitleSource();
        List<Timeline> seen = new ArrayList<>();
        // The anonymous wrapper forwards period creation and release to the child and records each
        // child timeline before republishing it.
        WrappingMediaSource wrapper = new WrappingMediaSource(child) {
            @Override public void onChildSourceInfoRefreshed(Timeline timeline) { seen.add(timeline); refreshSourceInfo(timeline); }
            @Override public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startUs) { return child.createPeriod(id, allocator, startUs); }
            @Override public void releasePeriod(MediaPeriod mediaPeriod) { child.releasePeriod(mediaPeriod); }
        };
        Timeline[] published = new Timeline[1];
        wrapper.prepareSource((s, timeline) -> published[0] = timeline, null, PlayerId.UNSET);
        // Preparing the wrapper must prepare the child, which reports its timeline exactly once.
        assertEquals(1, seen.size());
        // The wrapper must publish the child's own timeline instance.
        assertSame(child.timeline, published[0]);
        assertSame(child.mediaItem, wrapper.getMediaItem());

        // A SingleWindowTimeline's window must be a dynamic placeholder carrying the same media
        // item.
        Timeline.Window window = new SingleWindowTimeline(child.mediaItem).getWindow(0, new Timeline.Window());
        assertTrue(window.isPlaceholder);
        assertTrue(window.isDynamic);
        assertSame(child.mediaItem, window.mediaItem);
    }

    @Test
    public void sampleStreamsReadClipAndStop() {
        // Encoder delay 10 and padding 20 let the test see which of them survive clipping.
        Format format = new Format.Builder().setSampleMimeType("audio/mp4a-latm").setEncoderDelay(10).setEncoderPadding(20).build();
        // One queue holds samples at 0, 100,000 and 200,000 µs.
        ChunkSampleQueues queues = new ChunkSampleQueues(new SampleQueue[] {queueOf(format, 0, 100_000, 200_000)}, new Loader("test"),
                new DefaultLoadErrorHandlingPolicy(), C.DATA_TYPE_MEDIA, new MediaSourceEventListener.EventDispatcher());
        // The clip covers 0 to 150,000 µs; the period it wraps comes from a subtitle source
        // created with no allocator.
        SampleTimeline clip = new SampleTimeline(subtitleSource().createPeriod(new MediaSource.MediaPeriodId(new Object()), null, 0), 0, 150_000);
        FilteredSampleStream stream = new FilteredSampleStream(clip, new ChunkSampleStream(queues, 0, true), false);
        assertEquals(5, stream.getFlags());

        FormatHolder holder = new FormatHolder();
        DecoderInputBuffer sample = buffer();
        // The format read through the clip keeps the delay of 10 but reports the padding of 20 as
        // 0.
        assertEquals(C.RESULT_FORMAT_READ, stream.readData(holder, sample, 0));
        assertEquals(10, holder.format.encoderDelay);
        assertEquals(0, holder.format.encoderPadding);
        assertEquals(C.RESULT_BUFFER_READ, stream.readData(holder, sample, 0));
        // The second buffer is the sample at 100,000 µs.
        assertEquals(C.RESULT_BUFFER_READ, stream.readData(holder, sample, 0));
        assertEquals(100_000, sample.timeUs);
        // The next queued sample, at 200,000 µs, lies past the 150,000 µs end, so the stream
        // returns an end-of-stream buffer instead.
        assertEquals(C.RESULT_BUFFER_READ, stream.readData(holder, sample, 0));
        assertTrue(sample.isEndOfStream());
        // A further read after the end still returns a buffer read, again with end of stream.
        assertEquals(C.RESULT_BUFFER_READ, stream.readData(holder, buffer(), 0));

        // Setting a pending initial position makes the stream not ready, and reads then return
        // nothing.
        clip.pendingInitialPosition = 0;
        assertFalse(stream.isReady());
        assertEquals(C.RESULT_NOTHING_READ, stream.readData(holder, sample, 0));
    }

    @Test
    public void batchesDrmAndLoadEvents() {
        BufferAccumulator batch = new BufferAccumulator(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL);
        // With room for two frames, the third append is refused.
        batch.maxFrames = 2;
        for (int i = 0; i < 3; i++) {
            DecoderInputBuffer frame = buffer();
            frame.ensureSpaceForWrite(4);
            // Each 4-byte frame starts with its index, and frame i gets time 1000 × (i + 1) µs:
            // 1000, 2000 and 3000.
            frame.data.put(new byte[] {(byte) i, 0, 0, 0}).flip();
            frame.timeUs = 1000L * (i + 1);
            frame.setFlags(i == 0 ? C.BUFFER_FLAG_KEY_FRAME : 0);
            // appendFrame returns true for the first two frames and false for the third.
            assertEquals(i < 2, batch.appendFrame(frame));
        }
        // The batch time is the first frame's, 1000, while presentationTime is the last accepted
        // frame's, 2000.
        assertEquals(1000L, batch.timeUs);
        assertEquals(2000L, batch.presentationTime);
        // The batch counts as a key frame because its first frame was one.
        assertTrue(batch.isKeyFrame());
        // Two 4-byte frames fill 8 bytes; the refused third frame adds none.
        assertEquals(8, batch.data.position());
        batch.clear();
        assertFalse(batch.hasFrames());

        DrmSessionProvider drm = new DrmSessionProvider();
        Format clear = new Format.Builder().build();
        Format protectedFormat = new Format.Builder().setDrmInitData(new DrmInitData(new DrmInitData.SchemeData(C.WIDEVINE_UUID, "video/mp4", new byte[] {1}))).build();
        // A format with no DRM init data gets no session at all.
        assertNull(drm.acquireSession(new DrmSessionEventListener.EventDispatcher(), clear));
        // A protected format gets a session that is already in the error state, with error code
        // 6001.
        DrmSession session = drm.acquireSession(new DrmSessionEventListener.EventDispatcher(), protectedFormat);
        assertEquals(DrmSession.STATE_ERROR, session.getState());
        assertEquals(6001, session.getError().errorCode);
        // getCryptoType gives 1 for the protected format and 0 for the clear one.
        assertEquals(1, drm.getCryptoType(protectedFormat));
        assertEquals(0, drm.getCryptoType(clear));

        MediaSource.MediaPeriodId periodId = new MediaSource.MediaPeriodId(new Object());
        // Load task id 7 and an empty data spec just make the info recognisable when it comes
        // back.
        LoadEventInfo info = new LoadEventInfo(7, new DataSpec(Uri.EMPTY), 0);
        MediaLoadData data = new MediaLoadData(C.DATA_TYPE_MEDIA);
        List<Object> started = new ArrayList<>();
        // The dispatcher carries window index 3 and the period id; the consumer must pass them
        // with the load info to onLoadStarted.
        new ResultConsumer(new MediaSourceEventListener.EventDispatcher().withParameters(3, periodId), info, data, 1)
                .accept(new MediaSourceEventListener() {
                    // Only onLoadStarted is overridden, so the test sees only the load-started
                    // event.
                    @Override public void onLoadStarted(int window, MediaSource.MediaPeriodId id, LoadEventInfo loadInfo, MediaLoadData loadData) {
                        started.addAll(List.of(window, id, loadInfo));
                    }
                });
        assertEquals(List.of(3, periodId, info), started);
    }
}
