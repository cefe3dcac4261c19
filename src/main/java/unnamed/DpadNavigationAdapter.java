package unnamed;

import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

/**
 * Merges D-pad keys, hat axes and the analog stick into one direction, sent to the callback only
 * when it changes.
 */
public final class DpadNavigationAdapter {
    public static final HashMap KEY_AXIS_MAP;
    public final Function2 callback;
    public final Function1 keyInvoker;
    public boolean xActive;
    public boolean yActive;
    public final HashMap devices;
    public float lastX;
    public float lastY;
    public final Function0 stickSource;
    public final Function0 dpadSource;
    public final LinkedHashSet pressedKeys;
    public DpadMode mode;

    static {
        // key code -> (dx, dy) direction
        Pair[] keyAxisPairs = new Pair[8];
        // Y grows downward, so up is -1; codes 268 to 271 are the diagonal D-pad keys.
        keyAxisPairs[0] = new Pair(21, new Pair(-1, 0));
        keyAxisPairs[1] = new Pair(22, new Pair(1, 0));
        keyAxisPairs[2] = new Pair(19, new Pair(0, -1));
        keyAxisPairs[3] = new Pair(20, new Pair(0, 1));
        keyAxisPairs[4] = new Pair(268, new Pair(-1, -1));
        keyAxisPairs[5] = new Pair(270, new Pair(1, -1));
        keyAxisPairs[6] = new Pair(269, new Pair(-1, 1));
        keyAxisPairs[7] = new Pair(271, new Pair(1, 1));
        HashMap hashMap = new HashMap<>(MapsKt.mapCapacity(8));
        MapsKt.putAll(hashMap, keyAxisPairs);
        KEY_AXIS_MAP = hashMap;
    }

    public DpadNavigationAdapter(Function2 callback, Function1 keyInvoker, Function0 stickSource, Function0 dpadSource) {
        this.callback = callback;
        this.keyInvoker = keyInvoker;
        this.stickSource = stickSource;
        this.dpadSource = dpadSource;
        this.pressedKeys = new LinkedHashSet();
        this.devices = new HashMap();
        this.mode = DpadMode.DPAD;
    }

    // Turns a hat axis value into -1/0/1, keeping the previous direction inside the hysteresis band
    public static int quantizeAxis(float f, int i) {
        // Example: 0.3 stays 1 if the last value was 1, but gives 0 if it was 0 or -1.
        if (f >= 0.4f) {
            return 1;
        }
        if (f <= -0.4f) {
            return -1;
        }
        if (Math.abs(f) <= 0.28f) {
            return 0;
        }
        return (f > 0.0f && i == 1) ? 1 : (f < 0.0f && i == -1) ? -1 : 0;
    }

    public final boolean onMotionEvent(MotionEvent motionEvent) {
        float max;
        // Events from non-joystick sources are left to other handlers.
        if (!AppContextHolder.isJoystickSource(motionEvent.getSource())) {
            return false;
        }
        // While dpadSource is on, all held state is dropped and a release is sent, so no direction
        // stays stuck.
        if (((Boolean) this.dpadSource.invoke()).booleanValue()) {
            this.pressedKeys.clear();
            this.devices.clear();
            dispatchDirection(false);
            return false;
        }
        Integer valueOf = Integer.valueOf(motionEvent.getDeviceId());
        Object obj = this.devices.get(valueOf);
        if (obj == null) {
            InputDevice device = motionEvent.getDevice();
            // Dead zone per device: the larger flat of axes X and Y, at least 0.2 and at most 0.5,
            // computed once and cached by device id.
            max = 0.2f;
            if (device != null) {
                InputDevice.MotionRange motionRange = device.getMotionRange(0, motionEvent.getSource());
                float flat = motionRange != null ? motionRange.getFlat() : 0.0f;
                InputDevice.MotionRange motionRange2 = device.getMotionRange(1, motionEvent.getSource());
                max = Math.max(0.2f, Math.max(flat, motionRange2 != null ? motionRange2.getFlat() : 0.0f));
                if (max > 0.5f) {
                    max = 0.5f;
                }
            }
            obj = new AxisState(max);
            this.devices.put(valueOf, obj);
        }
        AxisState axisState = (AxisState) obj;
        // Axes 15 and 16 are the hat X and Y.
        axisState.xDirection = quantizeAxis(motionEvent.getAxisValue(15), axisState.xDirection);
        axisState.yDirection = quantizeAxis(motionEvent.getAxisValue(16), axisState.yDirection);
        if (((Boolean) this.stickSource.invoke()).booleanValue()) {
            float axisValue = motionEvent.getAxisValue(0);
            float axisValue2 = motionEvent.getAxisValue(1);
            float hypot = (float) Math.hypot(axisValue, axisValue2);
            float f = axisState.deadZone;
            // This also covers a zero radius, so the division below never gets a zero divisor.
            if (hypot <= f) {
                axisState.xValue = 0.0f;
                axisState.yValue = 0.0f;
            } else {
                // Radial dead zone, then a squared response. Example: dead zone 0.2 and stick
                // (0.6, 0) give min 0.5 and x 0.25.
                float min = Math.min(1.0f, (hypot - f) / (1.0f - f));
                float pow = ((float) Math.pow(min, 2.0d)) / hypot;
                axisState.xValue = axisValue * pow;
                axisState.yValue = axisValue2 * pow;
            }
        } else {
            axisState.xValue = 0.0f;
            axisState.yValue = 0.0f;
        }
        dispatchDirection(false);
        return true;
    }

    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // Only codes in KEY_CODES are handled here.
        if (!DpadKeyCodes.KEY_CODES.contains(keyEvent.getKeyCode())) {
            return false;
        }
        if (((Boolean) this.dpadSource.invoke()).booleanValue()) {
            this.pressedKeys.clear();
            this.devices.clear();
            dispatchDirection(false);
            return false;
        }
        final Integer valueOf = Integer.valueOf(keyEvent.getKeyCode());
        // Non-directional keys go to keyInvoker; a throw is logged and reported as not handled.
        if (!KEY_AXIS_MAP.containsKey(valueOf)) {
            try {
                return ((Boolean) this.keyInvoker.invoke(keyEvent)).booleanValue();
            } catch (Throwable th) {
                Log.e("DPADNavigationEventsAdapter",
                        "dispatchKeyEvent: callback failed keyCode=" + valueOf + " action=" + keyEvent.getAction(), th);
                return false;
            }
        }
        // Keys from a joystick-class source are consumed without moving, since the hat axes
        // already come through onMotionEvent.
        if ((keyEvent.getSource() & 0x10) != 0) {
            return true;
        }
        // 0x400 marks a fallback key; on a joystick device it is swallowed so the same press is
        // not counted twice.
        if ((keyEvent.getFlags() & 0x400) != 0) {
            InputDevice device = InputDevice.getDevice(keyEvent.getDeviceId());
            if (device != null && device.supportsSource(16777232)) {
                return true;
            }
        }
        // Action 0 is down and 1 is up; any other action is consumed with no change.
        int action = keyEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                return true;
            }
            this.pressedKeys.remove(valueOf);
            dispatchDirection(false);
            return true;
        }
        // A repeat of a held key forces a dispatch even if the direction is unchanged.
        boolean contains = this.pressedKeys.contains(valueOf);
        if (!contains) {
            Pair keyAxisPair = (Pair) MapsKt.getValue(KEY_AXIS_MAP, valueOf);
            int intValue = ((Number) keyAxisPair.getFirst()).intValue();
            int intValue2 = ((Number) keyAxisPair.getSecond()).intValue();
            // release held keys pointing the opposite way on either axis
            Iterator it = this.pressedKeys.iterator();
            while (it.hasNext()) {
                Pair pressedPair = (Pair) MapsKt.getValue(KEY_AXIS_MAP, (Integer) it.next());
                // Example: holding right (1,0) and pressing left drops right; pressing up keeps
                // right, giving (1,-1).
                if (((Number) pressedPair.getFirst()).intValue() * intValue < 0 || ((Number) pressedPair.getSecond()).intValue() * intValue2 < 0) {
                    it.remove();
                }
            }
            this.pressedKeys.add(valueOf);
        }
        dispatchDirection(contains);
        return true;
    }

    public final void dispatchDirection(boolean force) {
        float f2;
        float f3;
        Iterator it = this.pressedKeys.iterator();
        float f4 = 0.0f;
        float f5 = 0.0f;
        while (it.hasNext()) {
            Pair keyAxisPair = (Pair) MapsKt.getValue(KEY_AXIS_MAP, ((Number) it.next()).intValue());
            f4 += ((Number) keyAxisPair.getFirst()).floatValue();
            f5 += ((Number) keyAxisPair.getSecond()).floatValue();
        }
        float f6 = 0.0f;
        float f7 = 0.0f;
        for (Object obj : this.devices.values()) {
            AxisState axisState = (AxisState) obj;
            f4 += axisState.xDirection;
            f5 += axisState.yDirection;
            f6 += axisState.xValue;
            f7 += axisState.yValue;
        }
        // Each axis sum is clamped to [-1, 1], so two left sources still give -1.
        float coerceIn = RangesKt.coerceIn(f4, -1.0f, 1.0f);
        float coerceIn2 = RangesKt.coerceIn(f5, -1.0f, 1.0f);
        float coerceIn3 = RangesKt.coerceIn(f6, -1.0f, 1.0f);
        float coerceIn4 = RangesKt.coerceIn(f7, -1.0f, 1.0f);
        boolean z = (coerceIn == 0.0f && coerceIn2 == 0.0f) ? false : true;
        boolean z2 = (coerceIn3 == 0.0f && coerceIn4 == 0.0f) ? false : true;
        // Mode follows whichever input becomes active in this call; the D-pad is checked last, so
        // it wins if both start at once.
        if (z2 && !this.yActive) {
            this.mode = DpadMode.STICK;
        }
        DpadMode dpadMode = DpadMode.DPAD;
        if (z && !this.xActive) {
            this.mode = dpadMode;
        }
        this.xActive = z;
        this.yActive = z2;
        if (this.mode == dpadMode) {
            // In D-pad mode the stick is used only while the digital inputs are idle.
            if (z || !z2) {
                f3 = coerceIn;
                f2 = coerceIn2;
            } else {
                f2 = coerceIn4;
                f3 = coerceIn3;
            }
        } else {
            f2 = coerceIn4;
            f3 = coerceIn3;
        }
        // lastX and lastY are updated before the callback, so a failing callback is not retried
        // for the same values.
        if (force || f3 != this.lastX || f2 != this.lastY) {
            this.lastX = f3;
            this.lastY = f2;
            try {
                this.callback.invoke(f3, f2);
            } catch (Throwable th) {
                Log.e("DPADNavigationEventsAdapter", "Failed to dispatch direction (" + f3 + ", " + f2 + ")", th);
            }
        }
    }
}
