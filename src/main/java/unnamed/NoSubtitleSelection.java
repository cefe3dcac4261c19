/*
 * Holds a single stateless shared instance, with no fields or behaviour of its own.
 */
package unnamed;

/** Shows no subtitles. */
public final class NoSubtitleSelection {
    public static final NoSubtitleSelection INSTANCE = new NoSubtitleSelection();

    /**
     * Private, so INSTANCE is the only instance that can exist.
     */
    private NoSubtitleSelection() {
    }
}
