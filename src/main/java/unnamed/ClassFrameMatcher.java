/*
 * A Guava predicate over metadata frames whose test is chosen by kind; only kind 2 can match.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.InternalFrame;

import com.google.common.base.Predicate;

/**
 * Picks metadata frames by kind: 2 accepts the iTunes gapless frame (domain com.apple.iTunes,
 * description iTunSMPB).
 */
public final class ClassFrameMatcher implements Predicate<Object> {
    public final byte kind;

    public ClassFrameMatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object frame) {
        switch (this.kind) {
            case 2: {
                // Kind 2 assumes the frame is an InternalFrame; any other type throws
                // ClassCastException.
                InternalFrame internalFrame = (InternalFrame) frame;
                // The constants come first in equals, so a null domain or description simply fails
                // the match.
                return "com.apple.iTunes".equals(internalFrame.domain) && "iTunSMPB".equals(internalFrame.description);
            }
            default:
                return false;
        }
    }
}
