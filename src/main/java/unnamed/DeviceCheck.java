package unnamed;

import android.media.AudioDeviceInfo;

/** Tells whether an audio device is an HDMI output. */
public interface DeviceCheck {
    boolean isHdmi(AudioDeviceInfo device);
}
