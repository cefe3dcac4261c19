package unnamed;

/**
 * Why a site filter blocks a request: the host it judged, under the label of the filter.
 */
public final class TrackerMatch {
    public final String host;
    public final String label;

    public TrackerMatch(String host, String label) {
        this.host = host;
        this.label = label;
    }
}
