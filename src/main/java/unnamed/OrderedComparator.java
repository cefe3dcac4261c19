package unnamed;

import java.util.Comparator;

/**
 * Orders icons by first, and those it finds equal by kind: 3 puts linked icons before inline
 * (data:) ones; the others (2, 4) put PNG icons first, which every device decodes.
 */
public final class OrderedComparator implements Comparator<ImageResource> {
    public final Comparator<ImageResource> first;
    public final byte kind;

    public OrderedComparator(Comparator<ImageResource> first, byte kind) {
        this.first = first;
        this.kind = kind;
    }

    @Override
    public final int compare(ImageResource a, ImageResource b) {
        int order = this.first.compare(a, b);
        if (order != 0) {
            return order;
        }
        if (this.kind == 3) {
            return Boolean.compare(a.url.startsWith("data:"), b.url.startsWith("data:"));
        }
        return Boolean.compare(!"image/png".equals(a.mimeType), !"image/png".equals(b.mimeType));
    }
}
