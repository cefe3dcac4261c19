package unnamed;

import androidx.media3.extractor.SeekMap;

/**
 * The seek maps of a file's tracks; a seek goes to whichever track's point comes first in the file.
 */
public final class CompositeSeekSource {
    public final SeekMap[] children;

    public CompositeSeekSource(SeekMap[] children) {
        this.children = children;
    }
}
