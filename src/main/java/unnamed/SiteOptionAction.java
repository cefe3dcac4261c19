/*
 * Opens a submenu of three choices on the player panel, one row each for the default, the built-in
 * player and the site's own player, with the site's current choice marked, and pushes it onto the
 * panel's stack of menus.
 */
package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.PlayerPanelView;
import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 1 opens the site's player choice: the default, the built-in player or the site's own. A
 * choice is made through PlayerSelectCallback.
 */
public final class SiteOptionAction implements Function0<Unit> {
    public final PlayerScreenView view;
    public final SitePlayerChoice choice;
    public final int position;
    public final byte kind;

    public SiteOptionAction(PlayerScreenView view, SitePlayerChoice choice, int position, byte kind) {
        this.view = view;
        this.choice = choice;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        PlayerPanelView panel = this.view.playerViews.panel;
        // labels and values are read by the same index: row 0 is null (default), row 1 true
        // (built-in), row 2 false (the site's own).
        int[] labels = {StringResources.player_for_site_default, StringResources.player_for_site_built_in,
                StringResources.player_for_site_site};
        Boolean[] values = {null, true, false};
        // Maps the override to a row index, for example false gives 2, so the site's own player
        // row is the one marked.
        int current = this.choice.override == null ? 0 : this.choice.override ? 1 : 2;
        ArrayList<PlayerMenuItem> rows = new ArrayList<>();
        PlayerSettings settings = new PlayerSettings(this.choice.builtInByDefault);
        for (int i = 0; i < labels.length; i++) {
            Boolean value = values[i];
            // Each row's callback carries that row's value and the shared settings; only the row
            // whose index equals current is marked.
            rows.add(new PlayerMenuItem(null, this.view.getContext().getString(labels[i]), null, null, null, i == current,
                    false, new PlayerSelectCallback(this.view, value, settings, this.position), 0));
        }
        // Records position on the menu now showing, the last in panel.items, before the new menu
        // goes on top of it.
        panel.items.get(panel.items.size() - 1).focusIndex = this.position;
        PlayerMenu list = new PlayerMenu(this.view.getContext().getString(StringResources.player_for_site),
                this.choice.host, rows, this.view.getContext().getString(StringResources.player_panel_back), current);
        panel.items.add(list);
        panel.setCurrent(list);
        return Unit.INSTANCE;
    }
}
