package unnamed;

import java.nio.ByteBuffer;

/**
 * The sample-format side of time stretching: moving samples in and out of the input, output and
 * scratch buffers, mixing them, and searching them for the pitch period.
 */
public interface SampleOps {
    void readInput(int byteCount, ByteBuffer buffer);

    void writeOutput(int frameCount, ByteBuffer buffer);

    void interpolateOutput(int baseSampleIndex, long distanceFromStartSample, long timeExtra);

    void clearInput(int offset, int length);

    void averageInput(int startIndex, int length);

    int findPeriod(int startIndex, int minPeriod, int maxPeriod);

    void flush();

    void commitSum();

    Object getInput();

    Object getOutput();

    void growInput(int frames);

    boolean isStable();

    Object getScratch();

    void blendFrames(int length, int channels, int outputOffset, int rampDownOffset, int rampUpOffset);

    void growScratch(int frames);

    /** The size of one sample in bytes (the channel count is the StretchState's). */
    int getBytesPerSample();

    void growOutput(int frames);

    int findAveragePeriod(int minPeriod, int maxPeriod);
}
