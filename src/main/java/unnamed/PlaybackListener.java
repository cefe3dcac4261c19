package unnamed;

/** Hears a media session's playback state, null while no session is active. */
public interface PlaybackListener {
    void invoke(PlaybackInfo info);
}
