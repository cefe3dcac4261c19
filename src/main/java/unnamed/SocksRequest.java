package unnamed;

/**
 * A SOCKS client's CONNECT request: the host (a name or a literal address) and port to reach.
 */
public final class SocksRequest {
    public final String host;
    public final int port;

    public SocksRequest(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
