package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;

import java.util.List;

/** Works out the audio capabilities of the route audio takes. */
public final class HdmiUtils {
    public static final DeviceCheck check = device -> device.getType() == AudioDeviceInfo.TYPE_HDMI
            || device.getType() == AudioDeviceInfo.TYPE_HDMI_ARC || device.getType() == AudioDeviceInfo.TYPE_HDMI_EARC;

    private HdmiUtils() {
    }

    /**
     * The capabilities of routedDevice for these attributes; the HDMI plug intent and the device
     * list are read by media3 itself.
     */
    public static AudioCapabilities resolve(Context context, Intent hdmiPlug, AudioAttributes attributes,
            AudioDeviceInfo routedDevice, List<AudioDeviceInfo> devices) {
        return AudioCapabilities.getCapabilities(context, attributes, routedDevice);
    }
}
