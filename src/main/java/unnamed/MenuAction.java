package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The actions of a history entry's popup menu; the first two also make the link menu at the TV
 * cursor.
 */
public enum MenuAction {
    OPEN_IN_NEW_TAB(DrawableIds.ic_new_tab, StringResources.open_in_new_tab),
    COPY_LINK(DrawableIds.ic_copy, StringResources.copy_link),
    SELECT(DrawableIds.ic_select, StringResources.select),
    DELETE(DrawableIds.ic_delete, StringResources.delete);

    public static final List<MenuAction> ALL_ITEMS = Arrays.asList(values());

    public final int iconRes;
    public final int titleRes;

    MenuAction(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
