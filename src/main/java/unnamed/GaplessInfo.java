package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;

import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Encoder delay and padding, both -1 until a frame parses.
 */
public final class GaplessInfo {
    /**
     * A space, then three 8-hex-digit fields; the second and third are captured. " 00000000
     * 00000210 000003C0" gives 528 and 960.
     */
    public static final Pattern RANGE_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int startPadding = -1;
    public int endPadding = -1;

    public final boolean parseRange(String str) {
        Matcher matcher = RANGE_PATTERN.matcher(str);
        if (matcher.find()) {
            try {
                int parseInt = Integer.parseInt(matcher.group(1), 16);
                int parseInt2 = Integer.parseInt(matcher.group(2), 16);
                // Two zeros count as no data, so the fields stay -1 and the next frame is tried.
                // Values above 7FFFFFFF overflow int and also return false.
                if (parseInt > 0 || parseInt2 > 0) {
                    this.startPadding = parseInt;
                    this.endPadding = parseInt2;
                    return true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }

    public final void applyGapless(Metadata tagFrames) {
        ImmutableList.Builder<Object> listBuilder = ImmutableList.builder();
        for (int i = 0; i < tagFrames.length(); i++) {
            Metadata.Entry described = tagFrames.get(i);
            Object userText = null;
            if (CommentFrame.class.isAssignableFrom(described.getClass())) {
                Object obj = CommentFrame.class.cast(described);
                if (((CommentFrame) obj).description.equals("iTunSMPB")) {
                    userText = obj;
                }
            }
            if (userText != null) {
                listBuilder.add(userText);
            }
        }
        // iTunSMPB user-text frames are tried first; the first one that parses ends the search.
        ListIterator it = listBuilder.build().listIterator(0);
        while (it.hasNext()) {
            if (parseRange(((CommentFrame) it.next()).text)) {
                return;
            }
        }
        // Only then are link frames accepted by the filter tried, again stopping at the first
        // success.
        Predicate<Object> filter = new ClassFrameMatcher((byte) 2);
        ImmutableList.Builder<Object> listBuilder2 = ImmutableList.builder();
        for (int i = 0; i < tagFrames.length(); i++) {
            Metadata.Entry described2 = tagFrames.get(i);
            Object linkFrame;
            if (InternalFrame.class.isAssignableFrom(described2.getClass())) {
                linkFrame = InternalFrame.class.cast(described2);
                if (!filter.apply(linkFrame)) {
                    linkFrame = null;
                }
            } else {
                linkFrame = null;
            }
            if (linkFrame != null) {
                listBuilder2.add(linkFrame);
            }
        }
        ListIterator it2 = listBuilder2.build().listIterator(0);
        while (it2.hasNext() && !parseRange(((InternalFrame) it2.next()).text)) {
        }
    }
}
