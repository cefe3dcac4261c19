/*
 * A BaseMenuItem that holds a name, a title and a list of child items, and passes true as the
 * base's second argument.
 */
package unnamed;

import java.util.List;

public final class NamedItemGroup extends BaseMenuItem {

    public final List items;
    public final String name;
    public final String title;

    public NamedItemGroup(String id, String name, String title, List items) {
        super(id, true);
        this.name = name;
        this.items = items;
        this.title = title;
    }
}
