package unnamed;

import android.text.format.DateUtils;
import android.widget.TextView;

import androidx.media3.common.Player;

/**
 * media3's player controls as their progress update (ActionRunner kind 14) reads them, under the
 * shortened names the code calls (media3 keeps these members private): the speeds offered (O0) and
 * the update of the shown position (s).
 */
public final class PlayerControlView {
    public static final float[] O0 = {0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    public final TextView positionView;
    public Player player;

    public PlayerControlView(TextView positionView) {
        this.positionView = positionView;
    }

    /** Shows the player's position, in whole seconds. */
    public final void s() {
        Player player = this.player;
        this.positionView.setText(DateUtils.formatElapsedTime(player == null ? 0L : player.getCurrentPosition() / 1000L));
    }
}
