package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The local SOCKS5 relay: listens on a loopback port, takes CONNECT requests without
 * authentication and relays each connection to its target through the upstream proxy.
 */
public final class SocksServer implements ConnectionSource {
    public final Proxy upstream;
    public final Executor executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "LocalSocksRelay");
        thread.setDaemon(true);
        return thread;
    });
    /** The client and target sockets still open. */
    public final Collection<Socket> connections = Collections.synchronizedSet(new HashSet<>());
    public ServerSocket serverSocket;

    public SocksServer(Proxy upstream) {
        this.upstream = upstream;
    }

    /** Listens on a free loopback port, which it returns. */
    public final int start() throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        this.serverSocket = server;
        this.executor.execute(new RunnableTask(this, server, (byte) 22));
        return server.getLocalPort();
    }

    /** Stops listening and closes every open connection. */
    public final void stop() {
        try {
            this.serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket socket : new HashSet<>(this.connections)) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        this.connections.clear();
    }

    /** Reads the client's greeting; true once it may go on without authentication. */
    public static boolean handshake(DataInputStream in, OutputStream out) throws IOException {
        if (in.readUnsignedByte() != 5) {
            return false;
        }
        byte[] methods = new byte[in.readUnsignedByte()];
        in.readFully(methods);
        for (byte method : methods) {
            if (method == 0) {
                out.write(new byte[]{5, 0});
                out.flush();
                return true;
            }
        }
        out.write(new byte[]{5, (byte) 0xFF});
        out.flush();
        return false;
    }

    /** Reads a CONNECT request; anything else is refused with its reply and gives null. */
    public static SocksRequest readRequest(DataInputStream in, OutputStream out) throws IOException {
        in.readUnsignedByte();
        int command = in.readUnsignedByte();
        in.readUnsignedByte();
        int type = in.readUnsignedByte();
        String host;
        if (type == 1 || type == 4) {
            byte[] address = new byte[type == 1 ? 4 : 16];
            in.readFully(address);
            host = InetAddress.getByAddress(address).getHostAddress();
        } else if (type == 3) {
            byte[] name = new byte[in.readUnsignedByte()];
            in.readFully(name);
            host = new String(name, "ISO-8859-1");
        } else {
            reply(out, 8);
            return null;
        }
        int port = in.readUnsignedShort();
        if (command != 1) {
            reply(out, 7);
            return null;
        }
        return new SocksRequest(host, port);
    }

    /** Connects to the request's target through the upstream proxy; on failure replies so and gives null. */
    public final Socket openRelay(SocksRequest request, OutputStream out) throws IOException {
        Socket target = new Socket(this.upstream);
        try {
            target.connect(this.upstream.type() == Proxy.Type.DIRECT ? new InetSocketAddress(request.host, request.port)
                    : InetSocketAddress.createUnresolved(request.host, request.port), 10000);
            return target;
        } catch (IOException e) {
            target.close();
            reply(out, 1);
            return null;
        }
    }

    private static void reply(OutputStream out, int code) throws IOException {
        out.write(new byte[]{5, (byte) code, 0, 1, 0, 0, 0, 0, 0, 0});
        out.flush();
    }
}
