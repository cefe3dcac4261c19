package unnamed;

/** An engine that can steer its page's video: seek to a time in seconds, and play on. */
public interface PlayerEngine {
    void seekTo(double seconds);

    void resumePlayback();
}
