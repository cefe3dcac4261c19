package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A row of the player's side menu: icon (null for none), title, the current value shown beside
 * it, a caption and a badge (null for none), whether it is the chosen option, whether a divider
 * sets it apart from the rows above, and what a click runs.
 */
public final class PlayerMenuItem {
    public final Integer icon;
    public final String title;
    public final String value;
    public final String caption;
    public final String badge;
    public final boolean checked;
    public final boolean separated;
    public final Function0 action;

    /** Each set bit of defaults marks an argument the caller left at its default; it passes that default. */
    public PlayerMenuItem(Integer icon, String title, String value, String caption, String badge, boolean checked,
            boolean separated, Function0 action, int defaults) {
        this.icon = icon;
        this.title = title;
        this.value = value;
        this.caption = caption;
        this.badge = badge;
        this.checked = checked;
        this.separated = separated;
        this.action = action;
    }
}
