/*
 * Turns each TabEvent into the matching TabsModel call.
 */
package unnamed;

/** Applies tab events to the tabs. */
public final class TabsController {
    public final TabsModel tabs;

    public TabsController(TabsModel tabs) {
        this.tabs = tabs;
    }

    public final void onTabEvent(TabEvent event) {
        switch (event.type) {
            case TabEvent.CLOSED:
                this.tabs.closeTab(event.tab);
                return;
            case TabEvent.SELECTED:
                this.tabs.select(event.tab);
                return;
            // Any other type, OPENED included, opens a new tab with the event tab's url at the end
            // of the list; the event's own tab object is not added.
            default:
                this.tabs.openTab(event.tab.url, this.tabs.tabs.size());
        }
    }
}
