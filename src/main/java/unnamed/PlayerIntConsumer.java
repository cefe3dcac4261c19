package unnamed;

import java.util.function.IntConsumer;

// Forwards the value to the player unless it has been released.
public final class PlayerIntConsumer implements IntConsumer {

    public final PlayerCore player;

    public PlayerIntConsumer(PlayerCore player) {
        this.player = player;
    }

    @Override
    public final void accept(int mode) {
        PlayerCore impl = player;
        // The released check runs on every call, so values arriving after release are dropped.
        if (!impl.released) {
            impl.postEvent(1, 19, mode);
        }
    }
}
