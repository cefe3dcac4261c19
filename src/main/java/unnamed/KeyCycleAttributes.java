/*
 * Static table mapping the KeyCycle styleable indices of ConstraintLayout to small codes 1 to 21,
 * one code per attribute, built once when the class loads. A lookup with SparseIntArray.get for an
 * attribute not listed returns 0, which no entry uses.
 */
package unnamed;

import android.util.SparseIntArray;

import androidx.constraintlayout.widget.R;

public abstract class KeyCycleAttributes {
    public static final SparseIntArray attrs;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        attrs = sparseIntArray;
        // Codes run from 1 in the order of appending; a new attribute needs a code not yet used,
        // or two attributes would map to the same code. append also accepts keys that are not in
        // ascending order.
        sparseIntArray.append(R.styleable.KeyCycle_motionTarget, 1);
        sparseIntArray.append(R.styleable.KeyCycle_framePosition, 2);
        sparseIntArray.append(R.styleable.KeyCycle_transitionEasing, 3);
        sparseIntArray.append(R.styleable.KeyCycle_curveFit, 4);
        sparseIntArray.append(R.styleable.KeyCycle_waveShape, 5);
        sparseIntArray.append(R.styleable.KeyCycle_wavePeriod, 6);
        sparseIntArray.append(R.styleable.KeyCycle_waveOffset, 7);
        sparseIntArray.append(R.styleable.KeyCycle_waveVariesBy, 8);
        sparseIntArray.append(R.styleable.KeyCycle_android_alpha, 9);
        sparseIntArray.append(R.styleable.KeyCycle_android_elevation, 10);
        sparseIntArray.append(R.styleable.KeyCycle_android_rotation, 11);
        sparseIntArray.append(R.styleable.KeyCycle_android_rotationX, 12);
        sparseIntArray.append(R.styleable.KeyCycle_android_rotationY, 13);
        sparseIntArray.append(R.styleable.KeyCycle_transitionPathRotate, 14);
        sparseIntArray.append(R.styleable.KeyCycle_android_scaleX, 15);
        sparseIntArray.append(R.styleable.KeyCycle_android_scaleY, 16);
        sparseIntArray.append(R.styleable.KeyCycle_android_translationX, 17);
        sparseIntArray.append(R.styleable.KeyCycle_android_translationY, 18);
        sparseIntArray.append(R.styleable.KeyCycle_android_translationZ, 19);
        sparseIntArray.append(R.styleable.KeyCycle_motionProgress, 20);
        sparseIntArray.append(R.styleable.KeyCycle_wavePhase, 21);
    }
}
