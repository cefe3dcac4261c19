package unnamed;

/** A panel whose content g lays itself out again (b, without animation) when the panel's width changes. */
public final class ResizablePanel {
    public Content g;

    public interface Content {
        void b(boolean animate);
    }
}
