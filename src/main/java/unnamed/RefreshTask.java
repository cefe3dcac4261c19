package unnamed;

/**
 * Something shown that a refresh (ActionRunner kind 26) reads again: the player's menu hint.
 */
public interface RefreshTask {
    void refresh();
}
