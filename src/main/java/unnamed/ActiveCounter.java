package unnamed;

/**
 * How many users hold something; ActionRunner kind 13 lets one go.
 */
public final class ActiveCounter {
    public int count;
}
