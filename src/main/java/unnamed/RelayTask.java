package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * A relay's Runnable, kind choosing the work: 9 relays the target's bytes (the target socket is in
 * the ref) to the client socket; a failure shuts the relay down.
 */
public final class RelayTask implements Runnable {
    public final SocksRelay relay;
    public final SocketRef ref;
    public final Socket socket;
    public final byte kind;

    public RelayTask(SocksRelay relay, SocketRef ref, Socket socket, byte kind) {
        this.relay = relay;
        this.ref = ref;
        this.socket = socket;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9:
                try {
                    this.relay.forward(((Socket) this.ref.value).getInputStream(), this.socket);
                } catch (IOException e) {
                    this.relay.shutdown();
                }
                return;
            default:
        }
    }
}
