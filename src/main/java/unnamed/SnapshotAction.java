package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A player menu row that acts on the video playing: kind 0 opens it in another app and leaves
 * the player, kind 1 hands it to the downloads and closes the menu.
 */
public final class SnapshotAction implements Function0<Unit> {
    public final PlayerScreenView view;
    public final PlaybackSnapshot snapshot;
    public final byte kind;

    public SnapshotAction(PlayerScreenView view, PlaybackSnapshot snapshot, byte kind) {
        this.view = view;
        this.snapshot = snapshot;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        if (this.kind == 0) {
            if (VideoUtils.openInOtherApp(this.view.getContext(), this.snapshot.request)) {
                this.view.stopPlayback(PlayerState.ELSEWHERE);
            }
        } else if (VideoUtils.download(this.snapshot.request)) {
            this.view.playerViews.panel.reset();
            this.view.restoreFocus();
        }
        return Unit.INSTANCE;
    }
}
