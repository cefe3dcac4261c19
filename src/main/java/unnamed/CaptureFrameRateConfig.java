/*
 * Holds a capture frame rate and an SVC temporal layer count as one metadata entry. Two entries
 * are equal when both values match. An entry is written to a parcel as a float followed by an int.
 */
package unnamed;

import android.os.Parcel;

import androidx.media3.common.Metadata;

public final class CaptureFrameRateConfig implements Metadata.Entry {
    public final float captureFrameRate;

    public final short svcTemporalLayerCount;

    public CaptureFrameRateConfig(float captureFrameRate, int svcTemporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        // The narrowing cast keeps only the low 16 bits, so for example 70000 is stored as 4464.
        this.svcTemporalLayerCount = (short) svcTemporalLayerCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && this.getClass() == obj.getClass()) {
                CaptureFrameRateConfig other = (CaptureFrameRateConfig) obj;
                // Uses float ==, so a NaN frame rate never equals another entry, not even one
                // holding NaN.
                return this.captureFrameRate == other.captureFrameRate && this.svcTemporalLayerCount == other.svcTemporalLayerCount;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Starts from 17·31 = 527, adds the float hash, multiplies by 31, then adds the layer
        // count; for example a rate of 0.0f and 2 layers gives 31·527 + 2 = 16339.
        return 31 * (Float.valueOf(this.captureFrameRate).hashCode() + 527) + this.svcTemporalLayerCount;
    }

    @Override
    public final String toString() {
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.svcTemporalLayerCount;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.captureFrameRate);
        // The short is widened to an int on write, so a reader must read a float and then an int,
        // in that order.
        dest.writeInt(this.svcTemporalLayerCount);
    }
}
