package unnamed;

/** Told of each request of a page that ad blocking refused. */
public interface BlockedUrlListener {
    void onUrlBlocked(String url);
}
