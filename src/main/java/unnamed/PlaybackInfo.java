package unnamed;

import java.util.Objects;

/**
 * What a player reports at one moment: whether it plays, its position and length in seconds (the
 * length null while unknown), its rate, and the elapsedRealtime at which the position was read.
 * Live and encrypted streams say so; source is the address played, bufferedPosition how far it is
 * loaded (null while unknown).
 */
public final class PlaybackInfo {
    public final boolean isPlaying;
    public final double position;
    public final Double duration;
    public final boolean fullscreen;
    public final double rate;
    public final boolean muted;
    public final long timestamp;
    public final boolean isLive;
    public final boolean isEncrypted;
    public final String source;
    public final Double bufferedPosition;

    /** Each set bit of defaults marks an argument the caller left at its default; it passes that default. */
    public PlaybackInfo(boolean isPlaying, double position, Double duration, boolean fullscreen, double rate, boolean muted,
            long timestamp, boolean isLive, boolean isEncrypted, String source, Double bufferedPosition, int defaults) {
        this.isPlaying = isPlaying;
        this.position = position;
        this.duration = duration;
        this.fullscreen = fullscreen;
        this.rate = rate;
        this.muted = muted;
        this.timestamp = timestamp;
        this.isLive = isLive;
        this.isEncrypted = isEncrypted;
        this.source = source;
        this.bufferedPosition = bufferedPosition;
    }

    /**
     * The position at elapsedRealtime timeMs: while playing it moves on at the rate from the time
     * it was read, never before 0 nor past a known length.
     */
    public final double positionAt(long timeMs) {
        double at = this.position;
        if (this.isPlaying) {
            at += (timeMs - this.timestamp) / 1000.0 * this.rate;
        }
        if (this.duration != null) {
            at = Math.min(at, this.duration);
        }
        return Math.max(at, 0.0);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof PlaybackInfo)) {
            return false;
        }
        PlaybackInfo i = (PlaybackInfo) o;
        return this.isPlaying == i.isPlaying && this.position == i.position && Objects.equals(this.duration, i.duration)
                && this.fullscreen == i.fullscreen && this.rate == i.rate && this.muted == i.muted
                && this.timestamp == i.timestamp && this.isLive == i.isLive && this.isEncrypted == i.isEncrypted
                && Objects.equals(this.source, i.source) && Objects.equals(this.bufferedPosition, i.bufferedPosition);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.isPlaying, this.position, this.duration, this.fullscreen, this.rate, this.muted,
                this.timestamp, this.isLive, this.isEncrypted, this.source, this.bufferedPosition);
    }
}
