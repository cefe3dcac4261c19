package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;

/**
 * The player screen's buttons: kind 0 leaves the player, back to the page or, in site mode, to
 * the site's player; kind 1 opens the video in another app.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final PlayerScreenView view;
    public final byte kind;

    public ButtonClickListener(PlayerScreenView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        PlayerScreenView view = this.view;
        if (this.kind == 0) {
            view.stopPlayback(view.siteMode ? PlayerState.SITE_PLAYER : PlayerState.BACK);
            return;
        }
        PlaybackSnapshot snapshot = view.playerController.session.state.getValue();
        if (snapshot != null && VideoUtils.openInOtherApp(view.getContext(), snapshot.request)) {
            view.stopPlayback(PlayerState.ELSEWHERE);
        }
    }
}
