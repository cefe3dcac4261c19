package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.PlayerPanelView;
import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerSelectCallback implements Function0 {
    public final PlayerScreenView playerScreen;
    public final Boolean forcePlayer;
    public final PlayerSettings settings;
    public final int panelIndex;

    public PlayerSelectCallback(PlayerScreenView playerScreenView, Boolean bool, PlayerSettings playerSettings, int i) {
        this.playerScreen = playerScreenView;
        this.forcePlayer = bool;
        this.settings = playerSettings;
        this.panelIndex = i;
    }

    @Override
    public final Object invoke() {
        PlayerScreenView playerScreenView = this.playerScreen;
        BrowserViewCallbacks browserViewCallbacks = playerScreenView.callback;
        // callback must be set before invoke; otherwise this throws.
        if (browserViewCallbacks == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callback");
            throw null;
        }
        ScreenController screenController = browserViewCallbacks.controller;
        TabsModel suspendOwner = screenController.owner;
        String str = ((SiteInfo) suspendOwner.siteState.flow.getValue()).url;
        Boolean bool = this.forcePlayer;
        // With an empty URL nothing is loaded or reloaded and flags stay unchanged; only the
        // playback choice below runs.
        if (str.length() != 0) {
            DownloadInstaller.launch(suspendOwner.getScope(), null, new SiteLoader(suspendOwner, str, bool, null, (byte) 0), 3);
            suspendOwner.reload();
            PlayerFlags playerFlags = screenController.playerFlags;
            boolean z = suspendOwner.isSiteAllowed(str);
            // Listeners are notified only when active actually changes.
            if (playerFlags.active != z) {
                playerFlags.active = z;
                playerFlags.notifyChanged();
            }
        }
        // A non-null forcePlayer overrides settings.autoPlay: false stops with SITE_PLAYER, true
        // shows the menu.
        if (bool != null ? !bool.booleanValue() : !this.settings.autoPlay) {
            playerScreenView.stopPlayback(PlayerState.SITE_PLAYER);
        } else {
            // The panel ends up holding only the new menu. A null menu leaves the panel untouched.
            PlayerMenu buildMenu = playerScreenView.buildMenu(this.panelIndex);
            if (buildMenu != null) {
                PlayerPanelView playerPanelView = (PlayerPanelView) playerScreenView.playerViews.panel;
                ArrayList arrayList = playerPanelView.items;
                arrayList.clear();
                arrayList.add(buildMenu);
                playerPanelView.setCurrent(buildMenu);
            }
        }
        return Unit.INSTANCE;
    }
}
