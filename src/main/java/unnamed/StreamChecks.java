package unnamed;

/** Which page videos are streams of segments. */
public final class StreamChecks {
    private StreamChecks() {
    }

    /** HLS and DASH streams are; files and playlists are not. */
    public static boolean isStreamable(VideoRequest request) {
        return request.type == StreamType.HLS || request.type == StreamType.DASH;
    }
}
