package unnamed;

/** The details a focused download row shows: its address and, for a failed one, its error. */
public final class QueueInfo {
    public final String url;
    public final String error;

    public QueueInfo(String url, String error) {
        this.url = url;
        this.error = error;
    }
}
