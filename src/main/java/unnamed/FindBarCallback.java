package unnamed;

/**
 * What a find bar asks of the screen.
 */
public interface FindBarCallback {
    /** The query was edited. */
    void onFindQuery(String query);

    /** Moves to the next match, or the previous one when forward is false. */
    void onFindNext(boolean forward);

    void onFindClose();

    /** D-pad down left the TV bar. */
    void onFindBarDown();

    /** The TV bar's voice button: the words heard become the query. */
    void onVoiceSearch();
}
