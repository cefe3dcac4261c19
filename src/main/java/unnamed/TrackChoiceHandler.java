/*
 * Applies a menu choice by rebuilding the player's track selection parameters. It reads the chosen
 * option's key and disables the whole type only for NoSubtitleSelection. It then sets an override
 * for one track or a whole group, or clears the type's overrides, and hands the rebuilt parameters
 * back to the player.
 */
package unnamed;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;

import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;

import java.util.ArrayList;
import java.util.List;

/**
 * A track chosen in the player menu for one track type: "Auto" lets the player choose, "Off"
 * turns the type off, a track or a group is chosen for the type.
 */
public final class TrackChoiceHandler implements OptionCallback {
    public final PlayerScreenView view;
    public final int trackType;
    public final List options;

    public TrackChoiceHandler(PlayerScreenView view, int trackType, List options) {
        this.view = view;
        this.trackType = trackType;
        this.options = options;
    }

    @Override
    public final void onOption(int index) {
        ExoPlayer player = this.view.playerController.player;
        // With no player yet the choice is ignored, and nothing is kept for later.
        if (player == null) {
            return;
        }
        Object key = ((TrackOption) this.options.get(index)).key;
        TrackSelectionParameters.Builder parameters = player.getTrackSelectionParameters().buildUpon()
                .setTrackTypeDisabled(this.trackType, key == NoSubtitleSelection.INSTANCE);
        if (key instanceof TrackSelectionKey) {
            TrackSelectionKey track = (TrackSelectionKey) key;
            parameters.setOverrideForType(new TrackSelectionOverride(track.group, track.index));
        } else if (key instanceof GroupSelectionKey) {
            GroupSelectionKey group = (GroupSelectionKey) key;
            // Lists every index from 0 to length - 1, e.g. a group of 3 gives [0, 1, 2], so the
            // override lets the player choose among all of the group's tracks.
            ArrayList<Integer> all = new ArrayList<>();
            for (int i = 0; i < group.group.length; i++) {
                all.add(i);
            }
            parameters.setOverrideForType(new TrackSelectionOverride(group.group, all));
        } else {
            // Any other key, such as NoTrackSelection or NoSubtitleSelection, lands here and
            // removes this type's overrides, so the player chooses on its own.
            parameters.clearOverridesOfType(this.trackType);
        }
        player.setTrackSelectionParameters(parameters.build());
    }
}
