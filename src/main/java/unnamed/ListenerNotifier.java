/*
 * Reports the end of emoji loading to a snapshot of EmojiCompat init callbacks: run calls
 * onInitialized on each callback when the event type is 1, and otherwise calls onFailed on each
 * with the stored throwable.
 */
package unnamed;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;

import java.util.ArrayList;
import java.util.List;

public final class ListenerNotifier implements Runnable {
    public final byte eventType;
    public final ArrayList listeners;
    public final Throwable throwable;

    public ListenerNotifier(List list, int eventType, Throwable throwable) {
        Preconditions.checkNotNull(list, "initCallbacks cannot be null");
        // The copy is taken at construction, so callbacks added to or removed from the caller's
        // list afterwards are not notified.
        this.listeners = new ArrayList(list);
        // The value is narrowed to a byte, so 257, for example, becomes 1 and is treated as
        // success.
        this.eventType = (byte) eventType;
        this.throwable = throwable;
    }

    /** Nothing is left to tell: the caller (TaskRunnable kind 14) takes its first listener itself. */
    public static void notifyFirst() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList listeners = this.listeners;
        int size = listeners.size();
        if (eventType != 1) {
            // Each listener is told why loading failed.
            for (int i = 0; i < size; i++) {
                ((EmojiCompat.InitCallback) listeners.get(i)).onFailed(this.throwable);
            }
            return;
        }
        for (int i = 0; i < size; i++) {
            ((EmojiCompat.InitCallback) listeners.get(i)).onInitialized();
        }
    }
}
