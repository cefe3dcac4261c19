package unnamed;

/**
 * What the video's on-screen display shows: title and subtitle (null for none), the playback
 * state, and while a seek is being chosen its target in seconds and its speed (null otherwise).
 */
public final class OsdInfo {
    public final String title;
    public final String subtitle;
    public final PlaybackInfo state;
    public final Double seekPosition;
    public final Float seekSpeed;

    public OsdInfo(String title, String subtitle, PlaybackInfo state, Double seekPosition, Float seekSpeed) {
        this.title = title;
        this.subtitle = subtitle;
        this.state = state;
        this.seekPosition = seekPosition;
        this.seekSpeed = seekSpeed;
    }
}
