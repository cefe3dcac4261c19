package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One relayed SOCKS connection: bytes go both ways between the client and the target. When one way
 * ends, the other side's output is shut; when both have ended, both sockets close.
 */
public final class SocksRelay {
    public final SocksServer server;
    public final Socket client;
    public final Socket target;
    public final AtomicInteger ended = new AtomicInteger();

    public SocksRelay(SocksServer server, Socket client, Socket target) {
        this.server = server;
        this.client = client;
        this.target = target;
    }

    /** Copies in to the output of to until in ends. */
    public final void forward(InputStream in, Socket to) throws IOException {
        OutputStream out = to.getOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            out.flush();
        }
        if (this.ended.incrementAndGet() == 2) {
            shutdown();
        } else {
            to.shutdownOutput();
        }
    }

    public final void shutdown() {
        for (Socket socket : new Socket[]{this.client, this.target}) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            this.server.connections.remove(socket);
        }
    }
}
