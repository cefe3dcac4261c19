package org.webrtc;

/**
 * Stand-in for WebRTC's Android VideoFrame (org.webrtc, which no registry serves in a form that
 * loads here): only the type of a frame's pixel buffer, which VideoFrameData holds.
 */
public final class VideoFrame {

    /**
     * The pixel buffer of a frame.
     */
    public interface Buffer {
    }
}
