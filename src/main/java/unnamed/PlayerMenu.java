package unnamed;

import java.util.List;

/**
 * One page of the player's side menu: its title and subtitle, its PlayerMenuItem rows, the words
 * of its close row, and the row that takes focus when it shows.
 */
public final class PlayerMenu {
    public final String title;
    public final String subtitle;
    public final List items;
    public final String closeTitle;
    public int focusIndex;

    public PlayerMenu(String title, String subtitle, List items, String closeTitle, int focusIndex) {
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.closeTitle = closeTitle;
        this.focusIndex = focusIndex;
    }
}
