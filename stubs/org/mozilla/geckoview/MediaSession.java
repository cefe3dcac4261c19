/*
 * Stand-in for GeckoView's media session, which no registry serves: a page's playing media element
 * as the session reports it to the app's delegate.
 */
package org.mozilla.geckoview;

public class MediaSession {
    public final GeckoSession session;

    public MediaSession(GeckoSession session) {
        this.session = session;
    }

    /** Hears the session's media: activation, play and pause, position and fullscreen. */
    public interface Delegate {
        default void onActivated(GeckoSession session, MediaSession mediaSession) {}

        default void onDeactivated(GeckoSession session, MediaSession mediaSession) {}

        default void onPlay(GeckoSession session, MediaSession mediaSession) {}

        default void onPause(GeckoSession session, MediaSession mediaSession) {}

        default void onStop(GeckoSession session, MediaSession mediaSession) {}

        default void onPositionState(GeckoSession session, MediaSession mediaSession, PositionState state) {}

        default void onFullscreen(GeckoSession session, MediaSession mediaSession, boolean enabled, ElementMetadata meta) {}
    }

    /** Where the media stands, in seconds; null when the page tells none. */
    public static class PositionState {
        public final Double duration;
        public final Double position;
        public final Double playbackRate;

        public PositionState(Double duration, Double position, Double playbackRate) {
            this.duration = duration;
            this.position = position;
            this.playbackRate = playbackRate;
        }
    }

    /** The media element's source and length in seconds. */
    public static class ElementMetadata {
        public final String source;
        public final Double duration;

        public ElementMetadata(String source, Double duration) {
            this.source = source;
            this.duration = duration;
        }
    }
}
