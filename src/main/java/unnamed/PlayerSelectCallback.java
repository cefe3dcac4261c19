/*
 * Callback run when a player choice is made on the player screen. It loads and reloads the current
 * site with the forced-player choice and updates whether the player is active for that site. It
 * then either stops playback or opens the player menu in the panel, and it always returns Unit.
 */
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

    public PlayerSelectCallback(PlayerScreenView playerScreen, Boolean forcePlayer, PlayerSettings settings, int panelIndex) {
        this.playerScreen = playerScreen;
        this.forcePlayer = forcePlayer;
        this.settings = settings;
        this.panelIndex = panelIndex;
    }

    @Override
    public final Object invoke() {
        PlayerScreenView playerScreen = this.playerScreen;
        BrowserViewCallbacks browserViewCallbacks = playerScreen.callback;
        // callback is a late-initialised property. Calling this before it is set throws
        // UninitializedPropertyAccessException.
        if (browserViewCallbacks == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callback");
            throw null;
        }
        ScreenController screenController = browserViewCallbacks.controller;
        TabsModel tabs = screenController.tabsModel;
        String url = tabs.siteState.flow.getValue().url;
        Boolean forcePlayer = this.forcePlayer;
        // An empty URL skips loading, reloading and the flags update, but still reaches the
        // playback choice below.
        if (url.length() != 0) {
            DownloadInstaller.launch(tabs.getScope(), null, new SiteLoader(tabs, url, forcePlayer, null, (byte) 0), 3);
            tabs.reload();
            PlayerFlags playerFlags = screenController.playerFlags;
            boolean siteAllowed = tabs.isSiteAllowed(url);
            // Listeners are notified only when the allowed state actually changes.
            if (playerFlags.active != siteAllowed) {
                playerFlags.active = siteAllowed;
                playerFlags.notifyChanged();
            }
        }
        // forcePlayer decides when it is set, and the autoPlay setting decides when it is null.
        // False, or autoplay off, stops playback with SITE_PLAYER. Otherwise the menu for
        // panelIndex is shown.
        if (forcePlayer != null ? !forcePlayer.booleanValue() : !this.settings.autoPlay) {
            playerScreen.stopPlayback(PlayerState.SITE_PLAYER);
        } else {
            PlayerMenu menu = playerScreen.buildMenu(this.panelIndex);
            // Without a menu, the panel keeps its current items.
            if (menu != null) {
                PlayerPanelView playerPanelView = playerScreen.playerViews.panel;
                ArrayList items = playerPanelView.items;
                // The panel is reset to exactly one item, this menu, which is also made current.
                items.clear();
                items.add(menu);
                playerPanelView.setCurrent(menu);
            }
        }
        return Unit.INSTANCE;
    }
}
