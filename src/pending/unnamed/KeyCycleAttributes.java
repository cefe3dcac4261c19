package unnamed;

import android.util.SparseIntArray;

public abstract class KeyCycleAttributes {
    /**
     * Maps each KeyCycle styleable index to a fixed id, e.g. KeyCycle_wavePeriod to 6. The ids
     * start at 1, so get() returning its default 0 means the attribute is not listed.
     */
    public static final SparseIntArray attrs;

    static {
        // append is fastest when keys arrive in increasing order, and any order still gives
        // correct lookups.
        SparseIntArray sparseIntArray = new SparseIntArray();
        attrs = sparseIntArray;
        sparseIntArray.append(Styleables.KeyCycle_motionTarget, 1);
        sparseIntArray.append(Styleables.KeyCycle_framePosition, 2);
        sparseIntArray.append(Styleables.KeyCycle_transitionEasing, 3);
        sparseIntArray.append(Styleables.KeyCycle_curveFit, 4);
        sparseIntArray.append(Styleables.KeyCycle_waveShape, 5);
        sparseIntArray.append(Styleables.KeyCycle_wavePeriod, 6);
        sparseIntArray.append(Styleables.KeyCycle_waveOffset, 7);
        sparseIntArray.append(Styleables.KeyCycle_waveVariesBy, 8);
        sparseIntArray.append(Styleables.KeyCycle_android_alpha, 9);
        sparseIntArray.append(Styleables.KeyCycle_android_elevation, 10);
        sparseIntArray.append(Styleables.KeyCycle_android_rotation, 11);
        sparseIntArray.append(Styleables.KeyCycle_android_rotationX, 12);
        sparseIntArray.append(Styleables.KeyCycle_android_rotationY, 13);
        sparseIntArray.append(Styleables.KeyCycle_transitionPathRotate, 14);
        sparseIntArray.append(Styleables.KeyCycle_android_scaleX, 15);
        sparseIntArray.append(Styleables.KeyCycle_android_scaleY, 16);
        sparseIntArray.append(Styleables.KeyCycle_android_translationX, 17);
        sparseIntArray.append(Styleables.KeyCycle_android_translationY, 18);
        sparseIntArray.append(Styleables.KeyCycle_android_translationZ, 19);
        sparseIntArray.append(Styleables.KeyCycle_motionProgress, 20);
        sparseIntArray.append(Styleables.KeyCycle_wavePhase, 21);
    }
}
