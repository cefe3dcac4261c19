package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.PlayerPanelView;
import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the list of a player menu row: options are (label, chosen) pairs; choosing one tells
 * onSelected its index and shows the menu again, rebuilt, with the row at position focused.
 */
public final class MenuItemClick implements Function0<Unit> {
    public final PlayerScreenView view;
    public final String title;
    public final List options;
    public final OptionCallback onSelected;
    public final int position;

    public MenuItemClick(PlayerScreenView view, String title, List options, OptionCallback onSelected, int position) {
        this.view = view;
        this.title = title;
        this.options = options;
        this.onSelected = onSelected;
        this.position = position;
    }

    @Override
    public final Unit invoke() {
        PlayerPanelView panel = this.view.playerViews.panel;
        ArrayList<PlayerMenuItem> rows = new ArrayList<>(this.options.size());
        int focus = 0;
        for (int i = 0; i < this.options.size(); i++) {
            Pair option = (Pair) this.options.get(i);
            boolean chosen = Boolean.TRUE.equals(option.getSecond());
            if (chosen) {
                focus = i;
            }
            int index = i;
            rows.add(new PlayerMenuItem(null, (String) option.getFirst(), null, null, null, chosen, false, () -> {
                this.onSelected.onOption(index);
                PlayerMenu menu = this.view.buildMenu(this.position);
                panel.items.clear();
                if (menu != null) {
                    panel.items.add(menu);
                    panel.setCurrent(menu);
                }
                return Unit.INSTANCE;
            }, 0));
        }
        // Going back returns to this row.
        panel.items.get(panel.items.size() - 1).focusIndex = this.position;
        PlayerMenu list = new PlayerMenu(this.title, null, rows,
                this.view.getContext().getString(StringResources.player_panel_back), focus);
        panel.items.add(list);
        panel.setCurrent(list);
        return Unit.INSTANCE;
    }
}
