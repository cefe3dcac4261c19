package unnamed;

import android.content.Context;
import android.os.SystemClock;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

/**
 * A bandwidth estimate, as media3's bandwidth meter keeps it: the network type and country it
 * started from, the transfer in progress and the samples so far; ActionRunner kind 6 restarts it
 * when the network type changes.
 */
public final class StateSnapshot {
    /** Bits per second to start from when nothing is known of the network. */
    public static final long DEFAULT_ESTIMATE = 1_000_000L;

    public final Context context;
    public final BandwidthMeter.EventListener listener;
    public final Object timeSource = SystemClock.class;
    public final SampleWindow samples = new SampleWindow();
    public boolean resetOnNetworkChange;
    /** 0 until a type is known. */
    public int networkType;
    public String countryCode;
    public long estimate = DEFAULT_ESTIMATE;
    public long lastReported = Long.MIN_VALUE;
    public int activeTransfers;
    public long sampleStartMs;
    public long sampleBytes;
    public long totalBytes;
    public long totalElapsedMs;

    public StateSnapshot(Context context, BandwidthMeter.EventListener listener, boolean resetOnNetworkChange) {
        this.context = context;
        this.listener = listener;
        this.resetOnNetworkChange = resetOnNetworkChange;
    }

    /** The starting estimate for a network type: slower for cellular generations before 4G. */
    public final long initialEstimateFor(int networkType) {
        switch (networkType) {
            case 3:
                return 300_000L;
            case 4:
                return 700_000L;
            case 5:
                return 2_000_000L;
            case 9:
            case 10:
                return 5_000_000L;
            default:
                return DEFAULT_ESTIMATE;
        }
    }

    /** The listener hears a sample unless it carries nothing new. */
    public final void reportSample(int elapsedMs, long bytes, long estimate) {
        if (elapsedMs == 0 && bytes == 0L && estimate == this.lastReported) {
            return;
        }
        this.lastReported = estimate;
        if (this.listener != null) {
            this.listener.onBandwidthSample(elapsedMs, bytes, estimate);
        }
    }
}
