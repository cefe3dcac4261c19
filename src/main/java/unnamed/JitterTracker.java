/*
 * Watches timestamps for irregular spacing. The first interval becomes the baseline, and each
 * later interval that strays more than 1000000 from it flags a slot in a 15-slot ring chosen by
 * sample count. A steady interval clears its slot. Steady means more than 15 samples and no
 * flagged slot.
 */
package unnamed;

import java.util.Arrays;

public final class JitterTracker {
    public long firstTime;
    public long goodSamples;
    public long lastDelta;
    public long previousTime;
    public long sampleCount;
    public long deltaSum;

    public final boolean[] spikeFlags = new boolean[15];
    public int spikeCount;

    public final void addSample(long time) {
        long count = sampleCount;
        if (count == 0) {
            firstTime = time;
        } else if (count == 1) {
            deltaSum = lastDelta = (time - firstTime);
            goodSamples = 1L;
        } else {
            long delta = time - previousTime;
            int ringIndex = (int)(count % 15);
            // E.g. samples at 0 and 16000000 set the baseline to 16000000; a third at 33500000
            // gives a delta of 17500000 and a deviation of 1500000, flagging slot 2.
            long deviation = Math.abs(delta - lastDelta);

            boolean[] spikes = spikeFlags;
            if (deviation <= 1000000) {
                goodSamples++;
                deltaSum += delta;

                if (spikes[ringIndex]) {
                    spikes[ringIndex] = false;
                    spikeCount--;
                }
            } else {
                if (!spikes[ringIndex]) {
                    spikes[ringIndex] = true;
                    spikeCount++;
                }
            }
        }
        sampleCount++;
        previousTime = time;
    }
    public final void reset() {
        sampleCount = 0L;
        goodSamples = 0L;
        deltaSum = 0L;
        spikeCount = 0;
        Arrays.fill(spikeFlags, false);
    }

    public final boolean isSteady() {
        return sampleCount > 15 && spikeCount == 0;
    }
}
