/*
 * Mirrors one GeckoView media session in mutable fields that the delegate callbacks update, then
 * after every callback builds a PlaybackInfo snapshot from those fields and hands it to the
 * listener. Play, pause and stop take the current position from the old snapshot before moving the
 * timestamp. Activation resets the playback fields, and deactivation clears the session so the
 * next snapshot is null.
 */
package unnamed;

import android.os.SystemClock;

import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.MediaSession;

/** Tracks the state of the active media session and reports every change to the listener. */
public final class MediaSessionState implements MediaSession.Delegate {

    /**
     * Receives every snapshot, including null after deactivation.
     */
    public final PlaybackListener listener;
    public MediaSession session;
    public boolean paused, fullscreen, pictureInPicture;
    /**
     * Position at positionTimestampMs on the elapsedRealtime clock; every callback here writes the
     * two together.
     */
    public double position;
    public Double duration;
    public long positionTimestampMs;
    public double playbackRate = 1.0;

    public MediaSessionState(PlaybackListener listener) {
        this.listener = listener;
    }

    public final void publish() {
        // Passes null when no session is active, which onDeactivated relies on.
        listener.invoke(buildState());
    }

    // null while no session is active
    public final PlaybackInfo buildState() {
        if (session == null) return null;

        return new PlaybackInfo(
                !paused,                             // playing
                position,
                duration,                            // null unless finite and positive
                fullscreen || pictureInPicture,      // fullscreen
                playbackRate,
                false,
                positionTimestampMs,
                false,
                false,
                null,
                null,
                1952
        );
    }

    @Override
    public void onActivated(GeckoSession session, MediaSession mediaSession) {
        MediaSession.Delegate.super.onActivated(session, mediaSession);
        this.session = mediaSession;
        paused = false;
        position = 0;
        positionTimestampMs = SystemClock.elapsedRealtime();
        // Cleared so a duration from an earlier session is not carried over; fullscreen is left as
        // is.
        duration = null;
        playbackRate = 1.0;
        publish();
    }

    @Override
    public void onDeactivated(GeckoSession session, MediaSession mediaSession) {
        MediaSession.Delegate.super.onDeactivated(session, mediaSession);
        // Clearing the session before publish makes buildState return null, so the listener sees
        // the session end.
        this.session = null;
        fullscreen = false;
        publish();
    }

    @Override
    public void onPlay(GeckoSession session, MediaSession mediaSession) {
        MediaSession.Delegate.super.onPlay(session, mediaSession);
        long timestampMs = SystemClock.elapsedRealtime();
        // Built before paused and positionTimestampMs change, so it reflects the old state;
        // position is moved to now only when a session exists.
        PlaybackInfo state = buildState();
        if (state != null) {
            position = state.positionAt(timestampMs);
        }

        positionTimestampMs = timestampMs;
        paused = false;
        publish();
    }

    @Override
    public void onPause(GeckoSession session, MediaSession mediaSession) {
        MediaSession.Delegate.super.onPause(session, mediaSession);
        long timestampMs = SystemClock.elapsedRealtime();
        PlaybackInfo state = buildState();
        if (state != null) {
            position = state.positionAt(timestampMs);
        }

        positionTimestampMs = timestampMs;
        paused = true;
        publish();
    }

    @Override
    public void onStop(GeckoSession session, MediaSession mediaSession) {
        MediaSession.Delegate.super.onStop(session, mediaSession);
        long timestampMs = SystemClock.elapsedRealtime();
        PlaybackInfo state = buildState();
        if (state != null) {
            position = state.positionAt(timestampMs);
        }

        positionTimestampMs = timestampMs;
        paused = true;
        publish();
    }

    @Override
    public void onPositionState(
            GeckoSession session, MediaSession mediaSession,
            MediaSession.PositionState positionState) {
        MediaSession.Delegate.super.onPositionState(session, mediaSession, positionState);
        // A null or non-finite position falls back to 0, and a NaN or null rate to 1.0.
        position = orFinite(positionState.position, 0.0);
        positionTimestampMs = SystemClock.elapsedRealtime();
        // Overwritten here, even back to null, while onFullscreen only fills an empty duration.
        duration = finiteOrNull(positionState.duration);
        playbackRate = orFinite(positionState.playbackRate, 1.0);
        publish();
    }

    @Override
    public void onFullscreen(
            GeckoSession session, MediaSession mediaSession,
            boolean enabled, MediaSession.ElementMetadata meta) {
        MediaSession.Delegate.super.onFullscreen(session, mediaSession, enabled, meta);
        fullscreen = enabled;
        if (meta != null) {
            Double dur = finiteOrNull(meta.duration);
            // Metadata fills the duration only when none is known, so a known 90.0 stays even if
            // meta says 91.0.
            if (dur != null && duration == null) {
                duration = dur;
            }
        }

        publish();
    }

    /**
     * Keeps only finite positive values: 0.0, NaN or Infinity give null, and 120.5 stays.
     */
    private static Double finiteOrNull(Double v) {
        return v != null && Double.isFinite(v) && v > 0 ? v : null;
    }

    private static double orFinite(Double v, double fallback) {
        // Unlike finiteOrNull, accepts zero and negative values.
        return v != null && Double.isFinite(v) ? v : fallback;
    }
}
