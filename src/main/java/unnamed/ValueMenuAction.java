/*
 * Applies the index chosen in a player menu list to the view's ExoPlayer. Kind 0 looks the speed
 * up in TrackFormatter.speeds, and any other kind sets repeat.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;

/** A choice in the player menu's lists: kind 0 sets the speed (TrackFormatter.speeds), kind 1 repeat off or on. */
public final class ValueMenuAction implements OptionCallback {
    public final PlayerScreenView view;
    public final byte kind;

    public ValueMenuAction(PlayerScreenView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onOption(int index) {
        ExoPlayer player = this.view.playerController.player;
        // With no player the choice is ignored.
        if (player == null) {
            return;
        }
        if (this.kind == 0) {
            player.setPlaybackSpeed(TrackFormatter.speeds.get(index));
        } else {
            // Index 1 repeats the current item; any other index, such as 0, turns repeat off.
            player.setRepeatMode(index == 1 ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }
}
