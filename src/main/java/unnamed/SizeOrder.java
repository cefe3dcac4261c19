package unnamed;

import java.util.Comparator;

/**
 * Orders icons for fetching, by kind: 12 (icons without a size) puts those the page links before
 * the guessed /favicon.ico; the others (10, 11, 13) put larger icons first.
 */
public final class SizeOrder implements Comparator<ImageResource> {
    public final byte kind;

    public SizeOrder(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(ImageResource a, ImageResource b) {
        if (this.kind == 12) {
            return Integer.compare(a.type.ordinal(), b.type.ordinal());
        }
        return Integer.compare(b.getMaxDimension(), a.getMaxDimension());
    }
}
