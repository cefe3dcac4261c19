/*
 * Client side of a Messenger link to DownloadService. A message goes straight to the service
 * messenger when one is held; otherwise it is queued and a bind is started. Binding uses
 * BIND_AUTO_CREATE, so the bind starts the service if it is not running. unbindIfIdle releases the
 * connection only when it is bound, no requests are active and both message lists are empty; it
 * also drops the messenger, so later sends queue again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.sylador.tvwebbrowser.service.downloads.DownloadService;

import java.util.ArrayList;

public final class DownloadServiceClient {
  public final Context context;

  /** Completes once the service has first connected. */
  public final kotlinx.coroutines.CompletableDeferred<kotlin.Unit> readySignal = kotlinx.coroutines.CompletableDeferredKt.CompletableDeferred((kotlinx.coroutines.Job) null);

  public final ArrayList pendingMessages;

  public final ArrayList sentMessages;

  public final ServiceConnectionHandler serviceConnection;

  public Messenger service;

  public boolean bound;

  public int activeRequests;

  public DownloadServiceClient(Context context) {
    super();
    this.context = context;
    this.pendingMessages = new ArrayList();
    this.sentMessages = new ArrayList();
    this.serviceConnection = new ServiceConnectionHandler(this, (byte) 0);
  }

  public final void bind() {
    if (this.bound) {
      return;
    }
    Context context = this.context;
    // bound takes bindService's result, so a failed bind leaves it false and the next call tries
    // again.
    this.bound = context.bindService(new Intent(context, DownloadService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
  }

  public final void unbindIfIdle() {
    if (this.bound && this.activeRequests <= 0 && this.pendingMessages.isEmpty() && this.sentMessages.isEmpty()) {
      this.context.unbindService(this.serviceConnection);
      this.bound = false;
      this.service = null;
    }
  }

  public final void send(Message msg) {
    if (msg == null) {
      throw new NullPointerException("msg");
    }
    Messenger messenger = this.service;
    if (messenger == null) {
      // Queued until the service connection is available.
      this.pendingMessages.add(msg);
      this.bind();
      return;
    }
    try {
      messenger.send(msg);
    } catch (RemoteException e) {
      Log.e("DownloadServiceClient", "The download service is gone", e);
      // The messenger is dropped and the message is queued, so the message is kept rather than
      // lost.
      this.service = null;
      this.pendingMessages.add(msg);
    }
  }
}
