package unnamed;

import android.media.LoudnessCodecController;

public abstract class LoudnessCodecFactory {
    /**
     * Loudness updates for this audio session reach the callback through Executor2.INSTANCE.
     */
    public static LoudnessCodecController create(int audioSessionId, Callback userInformByOnLoudnessCodecUpdateParams) {
        return LoudnessCodecController.create(
                audioSessionId,
                Executor2.INSTANCE,
                userInformByOnLoudnessCodecUpdateParams
        );
    }
}
