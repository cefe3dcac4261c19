/*
 * Connects a download service client to its service. On connect it stores a Messenger for the
 * binder, completes the client's ready signal, then sends or runs everything queued while
 * unconnected, in queue order. On disconnect the messenger is dropped.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;

/**
 * Kind 0: the download service's connection for its client. On connecting, what waited runs in
 * order: messages are sent, download tasks run (and send theirs).
 */
public final class ServiceConnectionHandler implements ServiceConnection {
    public final DownloadServiceClient client;
    public final byte kind;

    public ServiceConnectionHandler(DownloadServiceClient client, byte kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.client.service = new Messenger(binder);
        this.client.readySignal.complete(kotlin.Unit.INSTANCE);
        // The queue is copied and cleared before any item runs, so a Runnable that touches
        // pendingMessages does not change the list being walked. Each item is either a Message,
        // which is sent, or else cast to Runnable and run.
        ArrayList<Object> waiting = new ArrayList<Object>(this.client.pendingMessages);
        this.client.pendingMessages.clear();
        for (Object item : waiting) {
            if (item instanceof Message) {
                this.client.send((Message) item);
            } else {
                ((Runnable) item).run();
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.client.service = null;
    }
}
