package unnamed;

import java.util.ArrayList;

/**
 * The weighted bandwidth samples of an estimate, kept in a sliding window.
 */
public final class SampleWindow {
    public final ArrayList<long[]> entries = new ArrayList<>();
    /** -1 while unsorted. */
    public int sortOrder = -1;
    public int nextIndex;
    public int totalWeight;
}
