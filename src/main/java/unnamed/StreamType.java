package unnamed;

/** How a page's video reaches the player: a plain file, an HLS or DASH stream, or an XML playlist. */
public enum StreamType {
    FILE,
    HLS,
    DASH,
    XML
}
