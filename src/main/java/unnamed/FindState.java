package unnamed;

/**
 * An open find in page: its search id and query, and the engine's latest result for them.
 */
public final class FindState {
    public final Object id;
    public final String query;
    public final FindResult result;

    public FindState(Object id, String query, FindResult result) {
        this.id = id;
        this.query = query;
        this.result = result;
    }

    public static FindState withResult(FindState state, FindResult result) {
        return new FindState(state.id, state.query, result);
    }

    /** The result to show: no matches until the engine answers. */
    public final FindResult shown() {
        return this.result != null ? this.result : new FindResult(this.id, this.query, 0, 0);
    }
}
