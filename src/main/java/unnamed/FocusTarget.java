package unnamed;

/** Where focus goes back in a list once its rows change: the row with focusKey, else position. */
public final class FocusTarget {
    public final String focusKey;
    public final int position;

    public FocusTarget(String focusKey, int position) {
        this.focusKey = focusKey;
        this.position = position;
    }
}
