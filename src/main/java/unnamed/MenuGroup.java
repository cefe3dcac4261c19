/*
 * Menu entry that groups a titled, non-null list of items under an action, passing true to
 * BaseMenuItem.
 */
package unnamed;

import java.util.List;

public final class MenuGroup extends BaseMenuItem {
    public final List items;
    public final String title;

    public MenuGroup(String action, String title, List items) {
        super(action, true);
        items.getClass();
        this.items = items;
        this.title = title;
    }
}
