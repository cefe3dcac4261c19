package unnamed;

import android.view.View;

/**
 * A click on a profile tile hands the tile's profile to the code waiting for the choice, through
 * the shared value; whether the launch flag is to be cleared goes with it.
 */
public final class TileClickListener implements View.OnClickListener {
    public final Object profile;
    public final boolean clearLaunchFlag;
    public final SocketRef choice;

    public TileClickListener(Object profile, boolean clearLaunchFlag, SocketRef choice) {
        this.profile = profile;
        this.clearLaunchFlag = clearLaunchFlag;
        this.choice = choice;
    }

    @Override
    public final void onClick(View view) {
        this.choice.value = this;
    }
}
