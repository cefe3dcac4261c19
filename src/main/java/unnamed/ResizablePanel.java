package unnamed;

/** A panel whose content lays itself out again (without animation) when the panel's width changes. */
public final class ResizablePanel {
    public Content content;

    public interface Content {
        void relayout(boolean animate);
    }
}
