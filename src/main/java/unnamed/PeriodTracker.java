/*
 * Float-sample implementation of SampleOps driven through a StretchState, whose inputFrames,
 * outputFrames and pitchFrames give the fill positions of the interleaved input, output and
 * scratch buffers held here. Besides moving samples between byte buffers and these arrays, it
 * searches for the period with the lowest mean absolute difference and keeps scores across calls:
 * searchPeriod stores best and worst scores in sumA and sumB, commitSum copies sumA into lastSum,
 * isStable compares the three, and flush resets them.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class PeriodTracker implements SampleOps {
    public float[] outputBuffer;
    /**
     * Mean difference per offset of the best period from the last search; 0 after flush.
     */
    public double sumA;
    public float[] inputBuffer;
    /**
     * One mean per block, filled by averageInput and searched by findAveragePeriod.
     */
    public final float[] averages;
    public final StretchState config;
    public float[] scratch;
    /**
     * sumA as saved by the latest commitSum, compared by isStable with the next search.
     */
    public double lastSum;
    /**
     * Mean difference per offset of the worst period from the last search.
     */
    public double sumB;

    public PeriodTracker(StretchState config) {
        this.config = config;
        averages = new float[config.maxFrames];
        inputBuffer = new float[config.maxFrames * config.channels];
        outputBuffer = new float[config.maxFrames * config.channels];
        scratch = new float[config.maxFrames * config.channels];
    }

    @Override
    public final void readInput(int byteCount, ByteBuffer buffer) {
        // byteCount counts bytes, so 800 bytes become 200 floats, stored after the frames
        // already buffered. The float view has its own position, so the byte buffer is advanced by
        // hand.
        buffer.asFloatBuffer()
            .get(inputBuffer, config.inputFrames * config.channels, byteCount / 4);
        buffer.position(buffer.position() + byteCount);
    }

    @Override
    public final void writeOutput(int frameCount, ByteBuffer buffer) {
        // Here frameCount counts frames: 100 stereo frames write 200 floats and advance 800 bytes.
        buffer.asFloatBuffer()
            .put(outputBuffer, 0, frameCount * config.channels);
        buffer.position(buffer.position() + frameCount * 4 * config.channels);
    }

    @Override
    public final void interpolateOutput(int baseSampleIndex, long distanceFromStartSample, long timeExtra) {
        for (int channelIndex = 0; channelIndex < config.channels; channelIndex++) {
            var outputBuffer = this.outputBuffer;
            // Writes one interleaved frame at position config.outputFrames, one sample per
            // channel.
            int outputIndex = config.outputFrames * config.channels + channelIndex;
            var scratch = this.scratch;
            int scratchIndex = baseSampleIndex * config.channels + channelIndex;
            float scratchFloat1 = scratch[scratchIndex];
            float scratchFloat2 = scratch[scratchIndex + config.channels];
            long output2Weight = config.newRatePosition * distanceFromStartSample;
            int oldPosition = config.oldRatePosition;
            long endWeight = (oldPosition + 1) * timeExtra;
            long output1Weight = endWeight - output2Weight;
            // prevWeight reduces to timeExtra, so the sample is a linear mix of the frame at
            // baseSampleIndex and the next one. Example: timeExtra 4, oldRatePosition 0 and
            // newRatePosition times distance 1 give output1Weight 3 and a result of three times
            // the first sample plus the second, over 4.
            long prevWeight = endWeight - oldPosition * timeExtra;
            outputBuffer[outputIndex] =
                ((prevWeight - output1Weight) * scratchFloat2 + output1Weight * scratchFloat1) / prevWeight;
        }
    }

    @Override
    public final void clearInput(int offset, int length) {
        // offset is a float index but length counts frames: offset 10 with length 3 in stereo
        // zeroes indices 10 to 15.
        int i = 0;
        while (i < length * config.channels) {
            inputBuffer[offset + i] = 0;
            i++;
        }
    }

    @Override
    public final void averageInput(int startIndex, int length) {
        int averageIndex = 0;
        // Each of maxFrames / length blocks averages length frames across every channel, starting
        // at frame startIndex. With length 4 in stereo each block sums 8 floats and block k begins
        // 8k floats after the start.
        int numAverages = config.maxFrames / length;
        int length2 = length * config.channels;
        startIndex *= config.channels;
        while (averageIndex < numAverages) {
            double accumulator = 0;
            for (int index = 0; index < length2; index++) {
                accumulator += inputBuffer[averageIndex * length2 + startIndex + index];
            }
            averages[averageIndex] = (float) (accumulator / length2);
            averageIndex++;
        }
    }

    @Override
    public final int findPeriod(int startIndex, int minPeriod, int maxPeriod) {
        return searchPeriod(inputBuffer, startIndex, minPeriod, maxPeriod);
    }

    @Override
    public final void flush() {
        // With sumA at 0, isStable returns false until the next search.
        lastSum = 0;
        sumA = 0;
        sumB = 0;
    }

    @Override
    public final void commitSum() {
        lastSum = sumA;
    }

    @Override
    public final Object getInput() {
        return inputBuffer;
    }

    @Override
    public final Object getOutput() {
        return outputBuffer;
    }

    @Override
    public final void growInput(int frameCount) {
        // The argument is the number of extra frames needed after config.inputFrames.
        inputBuffer = growBuffer(config.inputFrames, frameCount, inputBuffer);
    }

    @Override
    public final boolean isStable() {
        // True only if sumA is non-zero, config.quality is non-zero, sumB is at most three times
        // sumA, and twice sumA exceeds three times lastSum. Example: sumA 10, sumB 25, lastSum 6
        // gives 25 ≤ 30 and 20 > 18, so true.
        return sumA != 0 && config.quality != 0 && !(sumB > sumA * 3) && !(sumA * 2 <= lastSum * 3);
    }

    @Override
    public final Object getScratch() {
        return scratch;
    }

    @Override
    public final void blendFrames(int length, int blendingLimit, int blendingOffset, int inputOffset2, int inputOffset) {
        var outputBuffer = this.outputBuffer;
        var inputBuffer = this.inputBuffer;
        // blendingLimit acts as the channel stride. For each channel the output run starting at
        // frame blendingOffset fades from input at frame inputOffset2 to input at frame
        // inputOffset; with length 4 the weights on the first are 4, 3, 2, 1 quarters and on the
        // second 0, 1, 2, 3 quarters.
        for (int i = 0; i < blendingLimit; i++) {
            int blendingOffset2 = blendingOffset * blendingLimit + i;
            int inputOffset3 = inputOffset * blendingLimit + i;
            int samplePeriod = inputOffset2 * blendingLimit + i;
            for (int sample = 0; sample < length; sample++) {
                float aWeight = inputBuffer[samplePeriod] * (length - sample);
                float bWeight = inputBuffer[inputOffset3] * sample;
                outputBuffer[blendingOffset2] = (aWeight + bWeight) / length;
                blendingOffset2 += blendingLimit;
                inputOffset3 += blendingLimit;
                samplePeriod += blendingLimit;
            }
        }
    }

    @Override
    public final void growScratch(int frameCount) {
        // scratch grows past config.pitchFrames.
        scratch = growBuffer(config.pitchFrames, frameCount, scratch);
    }

    @Override
    public final int getBytesPerSample() {
        return 4;
    }

    @Override
    public final void growOutput(int frameCount) {
        outputBuffer = growBuffer(config.outputFrames, frameCount, outputBuffer);
    }

    @Override
    public final int findAveragePeriod(int minPeriod, int maxPeriod) {
        return searchPeriod(averages, 0, minPeriod, maxPeriod);
    }

    // Enlarges the buffer when count more frames do not fit after position.
    public final float[] growBuffer(int position, int count, float[] buffer) {
        // Example: a stereo buffer of 2048 floats holds 1024 frames; position 1000 plus 100 frames
        // overflows, so it is copied into (1536 + 100) × 2 = 3272 floats, keeping the existing
        // samples.
        int frames = buffer.length / config.channels;
        if (position + count <= frames) {
            return buffer;
        }
        return Arrays.copyOf(buffer, (frames * 3 / 2 + count) * config.channels);
    }

    public final int searchPeriod(float[] buffer, int baseIndex, int minPeriod, int maxPeriod) {
        int i;
        int period = 0;
        double currentSum = 1.0;
        int worstPeriodPenalty = 255;
        double worstSum = 0;
        baseIndex *= config.channels;
        // Scores each offset from minPeriod to maxPeriod by the summed absolute difference between
        // the first offset floats after the base and the offset floats that follow them.
        for (int offset = minPeriod; offset <= maxPeriod; offset++) {
            double sumAtIndex = 0;
            for (i = 0; i < offset; i++) {
                sumAtIndex += Math.abs(
                    buffer[baseIndex + i]
                        - buffer[baseIndex + offset + i]
                );
            }
            // Cross-multiplied test for sumAtIndex / offset < currentSum / period; starting with
            // period 0 makes the first offset always win, and a tie keeps the earlier offset.
            if (sumAtIndex * period < currentSum * offset) {
                period = offset;
                currentSum = sumAtIndex;
            }
            // Mirror test keeping the largest per-offset difference; worstSum starting at 0 lets
            // the first non-zero sum take over.
            if (sumAtIndex * worstPeriodPenalty > worstSum * offset) {
                worstPeriodPenalty = offset;
                worstSum = sumAtIndex;
            }
        }
        // Scores are stored as per-offset means; lastSum stays unchanged until commitSum.
        sumA = currentSum / period;
        sumB = worstSum / worstPeriodPenalty;
        return period;
    }
}
