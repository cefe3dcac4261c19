package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A player menu row's action on its screen: kind 13 moves the video to picture-in-picture. */
public final class ViewAction implements Function0<Unit> {
    public final PlayerScreenView view;
    public final byte kind;

    public ViewAction(PlayerScreenView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        this.view.enterPictureInPicture();
        return Unit.INSTANCE;
    }
}
