/*
 * Reads encoder delay and padding for gapless playback from audio metadata. applyGapless collects
 * iTunSMPB comment frames and then filtered internal frames. It passes each frame's text to
 * parseRange until one yields values, and parseRange stores the two numbers in startPadding and
 * endPadding. Both fields keep their earlier values, -1 on a new instance, when no frame parses.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;

import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfo {
    /**
     * Matches from the start of the text: a space, then three groups of eight hex digits. The
     * first group is skipped, the second is the delay and the third the padding. For " 00000000
     * 00000210 00000A80" the delay is 0x210 = 528 and the padding is 0xA80 = 2688.
     */
    public static final Pattern RANGE_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    /**
     * -1 means not set. parseRange only ever overwrites both fields together.
     */
    public int startPadding = -1;
    public int endPadding = -1;

    public final boolean parseRange(String text) {
        Matcher matcher = RANGE_PATTERN.matcher(text);
        if (matcher.find()) {
            try {
                // Eight hex digits can exceed the int range, for example 80000000. parseInt then
                // throws, and the text counts as not matching.
                int encoderDelay = Integer.parseInt(matcher.group(1), 16);
                int encoderPadding = Integer.parseInt(matcher.group(2), 16);
                // A 0/0 pair is rejected and leaves the fields unchanged. One nonzero value is
                // enough to accept both.
                if (encoderDelay > 0 || encoderPadding > 0) {
                    this.startPadding = encoderDelay;
                    this.endPadding = encoderPadding;
                    return true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }

    public final void applyGapless(Metadata metadata) {
        ImmutableList.Builder<Object> commentFrames = ImmutableList.builder();
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry entry = metadata.get(i);
            Object commentFrame = null;
            // Subclasses of CommentFrame also count. Only frames whose description is exactly
            // iTunSMPB are kept.
            if (CommentFrame.class.isAssignableFrom(entry.getClass())) {
                Object frame = CommentFrame.class.cast(entry);
                if (((CommentFrame) frame).description.equals("iTunSMPB")) {
                    commentFrame = frame;
                }
            }
            if (commentFrame != null) {
                commentFrames.add(commentFrame);
            }
        }
        // iTunSMPB comment frames are tried first; the first one that parses ends the search.
        ListIterator it = commentFrames.build().listIterator(0);
        while (it.hasNext()) {
            if (parseRange(((CommentFrame) it.next()).text)) {
                return;
            }
        }
        // Only then are internal frames accepted by the filter tried, again stopping at the first
        // success.
        Predicate<Object> filter = new ClassFrameMatcher((byte) 2);
        ImmutableList.Builder<Object> internalFrames = ImmutableList.builder();
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry entry = metadata.get(i);
            Object internalFrame;
            if (InternalFrame.class.isAssignableFrom(entry.getClass())) {
                internalFrame = InternalFrame.class.cast(entry);
                if (!filter.apply(internalFrame)) {
                    internalFrame = null;
                }
            } else {
                internalFrame = null;
            }
            if (internalFrame != null) {
                internalFrames.add(internalFrame);
            }
        }
        ListIterator it2 = internalFrames.build().listIterator(0);
        // The empty loop body stops at the first internal frame that parses. If none parses, the
        // fields keep their earlier values.
        while (it2.hasNext() && !parseRange(((InternalFrame) it2.next()).text)) {
        }
    }
}
