package unnamed;

/** A request to navigate a session to an address. */
public final class Request {
    public final String url;

    public Request(String url) {
        this.url = url;
    }
}
