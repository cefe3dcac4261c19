package unnamed;

/**
 * One row of a popup menu: icon, label, whether it can be chosen, an optional check mark and the
 * action run when it is chosen.
 */
public final class PopupMenuItem {
    public final int iconRes;
    public final String label;
    public final boolean enabled;
    public final Boolean checked;
    public final Runnable action;

    /**
     * Each set bit of defaults replaces the matching argument with its default: 4 makes the item
     * enabled, 8 gives it no check mark.
     */
    public PopupMenuItem(int iconRes, String label, boolean enabled, Boolean checked, Runnable action, int defaults) {
        this.iconRes = iconRes;
        this.label = label;
        this.enabled = (defaults & 4) != 0 || enabled;
        this.checked = (defaults & 8) != 0 ? null : checked;
        this.action = action;
    }
}
