package unnamed;

import android.media.LoudnessCodecController;

import com.google.common.util.concurrent.MoreExecutors;

public abstract class LoudnessCodecFactory {
    /**
     * Loudness updates for this audio session run the callback directly on the thread that delivers them.
     */
    public static LoudnessCodecController create(int audioSessionId, LoudnessCodecController.OnLoudnessCodecUpdateListener listener) {
        return LoudnessCodecController.create(
                audioSessionId,
                MoreExecutors.directExecutor(),
                listener
        );
    }
}
