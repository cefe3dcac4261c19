package unnamed;

/**
 * Time-stretch state shared with its SampleOps: the channel count, the frame capacity, the frames
 * held in the input, output and pitch buffers, the resampling positions and the previous period
 * (quality, 0 before the first one).
 */
public final class StretchState {
    public final int channels;
    public final int maxFrames;
    public int inputFrames;
    public int outputFrames;
    public int pitchFrames;
    public int oldRatePosition;
    public int newRatePosition;
    public int quality;

    public StretchState(int channels, int maxFrames) {
        this.channels = channels;
        this.maxFrames = maxFrames;
    }
}
