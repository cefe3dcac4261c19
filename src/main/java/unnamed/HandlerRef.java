/*
 * Pairs a bandwidth listener with the Handler it belongs to, plus a mutable flag that starts
 * false; the handler and listener are fixed at construction.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

public final class HandlerRef {
	public boolean flag;
	public final Handler handler;
	public final BandwidthMeter.EventListener listener;

	public HandlerRef(Handler handler, BandwidthMeter.EventListener listener) {
		this.handler = handler;
		this.listener = listener;
	}
}
