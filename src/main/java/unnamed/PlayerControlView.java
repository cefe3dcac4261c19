package unnamed;

import android.text.format.DateUtils;
import android.widget.TextView;

import androidx.media3.common.Player;

/**
 * media3's player controls as their progress update (ActionRunner kind 14) reads them (media3 keeps
 * these members private): the update of the shown position.
 */
public final class PlayerControlView {
    public final TextView positionView;
    public Player player;

    public PlayerControlView(TextView positionView) {
        this.positionView = positionView;
    }

    /** Shows the player's position, in whole seconds. */
    public final void updateProgress() {
        Player player = this.player;
        this.positionView.setText(DateUtils.formatElapsedTime(player == null ? 0L : player.getCurrentPosition() / 1000L));
    }
}
