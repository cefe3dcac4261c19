package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;

import java.util.HashSet;

/**
 * media3's loudness codec controller: keeps the codecs of an audio session and, on SDK 35 and up,
 * hands them to the platform controller that sets their loudness parameters.
 */
public final class CodecCallback {
    public final HashSet<MediaCodec> codecs = new HashSet<>();
    /** The platform controller of the current audio session, or null before one is set. */
    public LoudnessCodecController controller;

    public final void unregisterCodec(MediaCodec codec) {
        if (this.codecs.remove(codec) && this.controller != null) {
            this.controller.removeMediaCodec(codec);
        }
    }
}
