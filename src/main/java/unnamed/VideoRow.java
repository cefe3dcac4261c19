/*
 * A value class pairing a video with whether it is playing. Two rows are equal only when both
 * fields match.
 */
package unnamed;

public final class VideoRow {
    public final VideoRequest video;
    public final boolean playing;

    public VideoRow(VideoRequest video, boolean playing) {
        this.video = video;
        this.playing = playing;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof VideoRow) {
                VideoRow row = (VideoRow) o;
                if (video.equals(row.video) && playing == row.playing) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 × video hash + boolean hash, which matches the fields equals compares.
        int hash = video.hashCode() * 31;
        return Boolean.hashCode(playing) + hash;
    }

    @Override
    public final String toString() {
        return "Row(video=" + video + ", playing=" + playing + ")";
    }
}
