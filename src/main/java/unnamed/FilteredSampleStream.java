/*
 * Wraps another SampleStream and clips it to a SampleTimeline's start and end positions. While the
 * timeline has a pending discontinuity, nothing is read or skipped. When the clip cuts the start
 * or the end, the matching encoder delay or padding is removed from read formats. The first buffer
 * at or past the end becomes an end-of-stream buffer, and after that the wrapped stream is no
 * longer read.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.source.SampleStream;

import java.io.IOException;

public final class FilteredSampleStream implements SampleStream {
    /**
     * Set once end of stream has been emitted. This class never clears it.
     */
    public boolean sentEndOfStream;
    public final SampleTimeline timeline;
    public final SampleStream sampleStream;
    public final boolean overrideFlags;

    public FilteredSampleStream(SampleTimeline timeline, SampleStream sampleStream, boolean overrideFlags) {
        this.timeline = timeline;
        this.sampleStream = sampleStream;
        this.overrideFlags = overrideFlags;
    }

    @Override
    public final boolean isReady() {
        return !timeline.hasPendingDiscontinuity() && sampleStream.isReady();
    }

    public final int getFlags() {
        // Media3's own streams carry no flags, so only this project's streams report theirs.
        int flags = sampleStream instanceof ChunkSampleStream ? ((ChunkSampleStream) sampleStream).getFlags()
                : sampleStream instanceof FilteredSampleStream ? ((FilteredSampleStream) sampleStream).getFlags() : 0;
        // Long.MIN_VALUE means there is no end position. A set end adds bit 1.
        if (timeline.endPosition != Long.MIN_VALUE) {
            flags |= 1;
        }
        // With overrideFlags set, bit 2 is cleared and bit 4 is set, so flags 3 become 5.
        return overrideFlags ? flags & ~2 | 4 : flags;
    }

    @Override
    public final void maybeThrowError() throws IOException {
        sampleStream.maybeThrowError();
    }

    @Override
    public final int skipData(long position) {
        if (timeline.hasPendingDiscontinuity()) {
            return C.RESULT_NOTHING_READ;
        }
        return sampleStream.skipData(position);
    }

    @Override
    public final int readData(FormatHolder holder, DecoderInputBuffer buffer, int readFlags) {
        SampleTimeline timeline = this.timeline;
        if (timeline.hasPendingDiscontinuity()) {
            return C.RESULT_NOTHING_READ;
        }
        // After end of stream, every read returns the end-of-stream buffer without touching the wrapped
        // stream.
        if (this.sentEndOfStream) {
            buffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM);
            return C.RESULT_BUFFER_READ;
        }
        // Taken before the read so that an empty read can be judged against the state before it.
        long lastTime = timeline.getBufferedPosition();
        int result = sampleStream.readData(holder, buffer, readFlags);
        // Any result other than nothing read clears the pending initial position back to the unset sentinel.
        if (timeline.pendingInitialPosition != C.TIME_UNSET && result != C.RESULT_NOTHING_READ) {
            timeline.pendingInitialPosition = C.TIME_UNSET;
        }
        if (result == C.RESULT_FORMAT_READ) {
            long startOffset = timeline.startPosition;
            long endOffset = timeline.endPosition;
            Format format = holder.format;
            format.getClass();
            int endPadding = format.encoderPadding;
            int startPadding = format.encoderDelay;
            if (startPadding != 0 || endPadding != 0) {
                // Delay is kept only when the clip starts at 0, and padding only when there is no
                // end. A delay of 1024 stays 1024 with start 0 and becomes 0 with start 500.
                int newStartPadding = startOffset != 0L ? 0 : startPadding;
                int newEndPadding = endOffset != Long.MIN_VALUE ? 0 : endPadding;
                holder.format = format.buildUpon().setEncoderDelay(newStartPadding).setEncoderPadding(newEndPadding).build();
            }
            return C.RESULT_FORMAT_READ;
        }
        long endOffset = timeline.endPosition;
        // End of stream is signalled either when a read buffer reaches the end position, or when
        // nothing was read, the buffered position was Long.MIN_VALUE before the read, and the
        // buffer is not waiting for keys. The buffer is cleared, so only the flag is returned.
        if (endOffset != Long.MIN_VALUE && (result == C.RESULT_BUFFER_READ && buffer.timeUs >= endOffset || result == C.RESULT_NOTHING_READ && lastTime == Long.MIN_VALUE && !buffer.waitingForKeys)) {
            buffer.clear();
            buffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM);
            this.sentEndOfStream = true;
            return C.RESULT_BUFFER_READ;
        }
        return result;
    }
}
