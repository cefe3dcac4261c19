/*
 * Keeps one ExoPlayer, made on the first play and reused after that, and registers itself as that
 * player's listener. publish turns the player's current values into session.state. It runs once
 * right after play starts a request, again on every onEvents callback, and release sets the state
 * to null. publish reads player and request into locals and emits null whenever either is missing,
 * so it is harmless before play or after release. errorText maps a PlaybackException to a message
 * resource, first by the HTTP status of its cause and otherwise by the range its error code falls
 * in.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * The built-in player's controller: plays one VideoRequest at a time in an ExoPlayer made on first
 * use, and publishes a PlaybackSnapshot in session.state on every change of the player. Its owner
 * releases it when playback ends.
 */
public final class PlayerController implements Player.Listener {
    public final Context context;
    public final PlayerSession session = new PlayerSession();
    public ExoPlayer player;
    public VideoRequest request;

    public PlayerController(Context context) {
        this.context = context;
    }

    /** Plays request from startSeconds. */
    public final void play(VideoRequest request, double startSeconds) {
        // The listener is added only when the player is created, so calling play again for a new
        // request does not register this controller a second time.
        if (this.player == null) {
            this.player = new ExoPlayer.Builder(this.context).build();
            this.player.addListener(this);
        }
        this.request = request;
        // The start position is given in milliseconds: 12.5 seconds becomes 12500. setMediaItem
        // replaces whatever item the reused player held before.
        this.player.setMediaItem(MediaItem.fromUri(request.url), (long) (startSeconds * 1000));
        this.player.prepare();
        this.player.setPlayWhenReady(true);
        // Publishing here makes the new request visible at once, before the player reports its
        // first event.
        publish();
    }

    /** The player is released and the state becomes null. */
    public final void release() {
        // release also works when play never ran, and it clears the state in every case.
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        this.request = null;
        this.session.state.setValue(null);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        publish();
    }

    public final void publish() {
        ExoPlayer player = this.player;
        VideoRequest request = this.request;
        if (player == null || request == null) {
            this.session.state.setValue(null);
            return;
        }
        // getDuration returns C.TIME_UNSET while the length is unknown, and that case becomes a
        // null duration further down.
        long duration = player.getDuration();
        Tracks tracks = player.getCurrentTracks();
        boolean encrypted = false;
        // A format with DRM init data in any track of any group marks the stream as encrypted; a
        // single such track is enough.
        for (Tracks.Group group : tracks.getGroups()) {
            for (int i = 0; i < group.length; i++) {
                encrypted |= group.getTrackFormat(i).drmInitData != null;
            }
        }
        // Millisecond values become seconds as doubles, so 90500 ms gives 90.5.
        PlaybackInfo info = new PlaybackInfo(player.isPlaying(), player.getCurrentPosition() / 1000.0,
                duration == C.TIME_UNSET ? null : duration / 1000.0, false, player.getPlaybackParameters().speed,
                player.getVolume() == 0f, SystemClock.elapsedRealtime(), player.isCurrentMediaItemLive(), encrypted,
                request.url, player.getBufferedPosition() / 1000.0, 0);
        Format video = player.getVideoFormat();
        // The height is null when there is no video format yet or its height is not positive.
        Integer height = video != null && video.height > 0 ? video.height : null;
        PlaybackException error = player.getPlayerError();
        // completed holds only while the player is in STATE_ENDED, and error is set only while
        // getPlayerError is non-null.
        this.session.state.setValue(new PlaybackSnapshot(request, info, tracks, height,
                player.getPlaybackState() == Player.STATE_ENDED, error == null ? null : errorText(error)));
    }

    /** The string resource that tells why playback failed. */
    public static int errorText(PlaybackException error) {
        Throwable cause = error.getCause();
        // An HTTP status on the cause wins over the error code: 404 and 410 mean not found, 401
        // and 403 mean refused, and any other status means a server error.
        if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
            int code = ((HttpDataSource.InvalidResponseCodeException) cause).responseCode;
            if (code == 404 || code == 410) {
                return StringResources.player_error_not_found;
            }
            return code == 401 || code == 403 ? StringResources.player_error_refused : StringResources.player_error_server;
        }
        int code = error.errorCode;
        // This follows media3's code ranges. 2xxx are I/O errors (network), 3xxx parsing and 4xxx
        // decoding errors (format), and 6xxx DRM errors (protected). A code such as 5001 falls
        // through to other.
        if (code >= 2000 && code < 3000) {
            return StringResources.player_error_network;
        }
        if (code >= 3000 && code < 5000) {
            return StringResources.player_error_format;
        }
        if (code >= 6000 && code < 7000) {
            return StringResources.player_error_protected;
        }
        return StringResources.player_error_other;
    }
}
