package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifies a snapshot of listeners: eventType 1 means initialized, any other value means failed.
 */
public final class ListenerNotifier implements Runnable {
    public final byte eventType;
    public final ArrayList listeners;

    public ListenerNotifier(List list, int eventType, Throwable throwable) {
        Checks.checkNotNull(list, "initCallbacks cannot be null");
        // Copied so later changes to the caller's list do not affect this run.
        this.listeners = new ArrayList(list);
        // Narrowed to a byte, so 257 becomes 1 and counts as success.
        this.eventType = (byte) eventType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList listeners = this.listeners;
        int size = listeners.size();
        byte eventType = this.eventType;
        if (eventType != 1) {
            for (int i = 0; i < size; i++) {
                ((Listener) listeners.get(i)).onInitFailed();
            }
            return;
        }
        for (int i = 0; i < size; i++) {
            ((Listener) listeners.get(i)).onInitialized();
        }
    }
}
