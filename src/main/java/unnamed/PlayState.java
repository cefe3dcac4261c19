/*
 * Playback states of a player: preparing, paused or playing.
 */
package unnamed;

public enum PlayState {
    PLAY_STATE_PREPARING,
    PLAY_STATE_PAUSED,
    PLAY_STATE_PLAYING
}
