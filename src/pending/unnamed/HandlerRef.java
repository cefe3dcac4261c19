package unnamed;

import android.os.Handler;

/**
 * Pairs a handler with the dispatcher it serves; flag stays mutable.
 */
public final class HandlerRef {
	public boolean flag;
	public final Handler handler;
	public final EventDispatcher listener;

	public HandlerRef(Handler handler, EventDispatcher listener) {
		this.handler = handler;
		this.listener = listener;
	}
}
