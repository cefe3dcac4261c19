package unnamed;

import androidx.media3.common.Player;

/** A player's listener, told of what the player reports. */
public final class PlayerHolder {
    public final Player.Listener listener;

    public PlayerHolder(Player.Listener listener) {
        this.listener = listener;
    }
}
