package unnamed;

/** One frame of a page that reports media; its state and videos are kept under it. */
public final class MediaOwner {
}
