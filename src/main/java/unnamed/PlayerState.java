package unnamed;

/**
 * Why the built-in player closed, as the page is told: SITE_PLAYER hands the video back to the
 * site's own player, BACK returns to the page, ELSEWHERE plays it in another window or app,
 * FAILED returns to the page after an error. PAGE and CLOSED report the site player's own state.
 */
public enum PlayerState {
    SITE_PLAYER,
    BACK,
    ELSEWHERE,
    FAILED,
    PAGE,
    CLOSED
}
