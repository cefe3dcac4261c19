/*
 * Mutable holder for a frame buffer, its rotation and a nanosecond timestamp.
 */
package unnamed;

import org.webrtc.VideoFrame;

public final class VideoFrameData {
    public Object buffer;
    public int rotation;
    public long timestampNs;

    public VideoFrameData(VideoFrame.Buffer buffer, int rotation, long timestampNs) {
        // Values such as -90 and 450 pass, since each % 90 is 0. Only this constructor checks the
        // rotation.
        if (rotation % 90 != 0) {
            throw new IllegalArgumentException("rotation must be a multiple of 90");
        }
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public VideoFrameData() {
    }
}
