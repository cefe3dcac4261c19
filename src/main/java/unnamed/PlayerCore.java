package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * The player side that hands values to the player's renderers of one track type, until the player
 * is released.
 */
public final class PlayerCore {
    public final ExoPlayer player;
    public boolean released;

    public PlayerCore(ExoPlayer player) {
        this.player = player;
    }

    // Sends the message to each renderer of the track type on the playback thread.
    public final void postEvent(int trackType, int messageType, Object payload) {
        ExoPlayer player = this.player;
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (player.getRendererType(i) == trackType) {
                player.createMessage(player.getRenderer(i)).setType(messageType).setPayload(payload).send();
            }
        }
    }
}
