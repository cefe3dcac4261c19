package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.media3.exoplayer.audio.AudioCapabilities;

import java.util.Arrays;
import java.util.List;

/**
 * The audio output state media3's capabilities receiver keeps to itself: the device audio is
 * routed to, the audio attributes and the capabilities last found; listener hears each change.
 */
public final class HdmiState {
    public final Context context;
    public final Object settings;
    public final ValueListener listener;
    public Object device;
    public AudioCapabilities capabilities;

    public HdmiState(Context context, Object settings, ValueListener listener) {
        this.context = context;
        this.settings = settings;
        this.listener = listener;
    }

    /** The output devices connected now. */
    public final List<AudioDeviceInfo> currentDevices() {
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        return Arrays.asList(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
    }

    public final void updateState(AudioCapabilities capabilities) {
        if (!capabilities.equals(this.capabilities)) {
            this.capabilities = capabilities;
            this.listener.invoke(capabilities);
        }
    }
}
