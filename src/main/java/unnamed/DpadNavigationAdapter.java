/*
 * Merges held D-pad keys, joystick hat axes and analog sticks into one direction (x, y), each
 * value in -1..1, and sends it to a callback. onKeyEvent and onMotionEvent update shared state:
 * pressedKeys (held direction keys) and devices (per-device AxisState). Both then call
 * dispatchDirection, which sums and clamps that state. It invokes the callback only when the
 * result changes or when forced by a key repeat. While the paused supplier returns true, all state
 * is dropped and a release is sent. The source that most recently started moving decides whether
 * the D-pad or the stick value is used.
 */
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

public final class DpadNavigationAdapter {
    /**
     * Each entry maps a direction key code to its (dx, dy) step, with y growing downward. Diagonal
     * keys set both axes.
     */
    public static final HashMap KEY_AXIS_MAP;
    public final Function2 callback;
    public final Function1 keyInvoker;
    public boolean dpadActive;
    public boolean stickActive;
    public final HashMap devices;
    public float lastX;
    public float lastY;
    public final Function0 stickEnabled;
    public final Function0 paused;
    public final LinkedHashSet pressedKeys;
    /**
     * The DPAD or STICK source whose value dispatchDirection reports.
     */
    public DpadMode mode;

    static {
        // key code -> (dx, dy) direction
        Pair[] keyAxisPairs = new Pair[8];
        keyAxisPairs[0] = new Pair(KeyEvent.KEYCODE_DPAD_LEFT, new Pair(-1, 0));
        keyAxisPairs[1] = new Pair(KeyEvent.KEYCODE_DPAD_RIGHT, new Pair(1, 0));
        keyAxisPairs[2] = new Pair(KeyEvent.KEYCODE_DPAD_UP, new Pair(0, -1));
        keyAxisPairs[3] = new Pair(KeyEvent.KEYCODE_DPAD_DOWN, new Pair(0, 1));
        keyAxisPairs[4] = new Pair(KeyEvent.KEYCODE_DPAD_UP_LEFT, new Pair(-1, -1));
        keyAxisPairs[5] = new Pair(KeyEvent.KEYCODE_DPAD_UP_RIGHT, new Pair(1, -1));
        keyAxisPairs[6] = new Pair(KeyEvent.KEYCODE_DPAD_DOWN_LEFT, new Pair(-1, 1));
        keyAxisPairs[7] = new Pair(KeyEvent.KEYCODE_DPAD_DOWN_RIGHT, new Pair(1, 1));
        HashMap map = new HashMap<>(MapsKt.mapCapacity(8));
        MapsKt.putAll(map, keyAxisPairs);
        KEY_AXIS_MAP = map;
    }

    public DpadNavigationAdapter(Function2 callback, Function1 keyInvoker, Function0 stickEnabled, Function0 paused) {
        this.callback = callback;
        this.keyInvoker = keyInvoker;
        this.stickEnabled = stickEnabled;
        this.paused = paused;
        this.pressedKeys = new LinkedHashSet();
        this.devices = new HashMap();
        this.mode = DpadMode.DPAD;
    }

    // Turns a hat axis value into -1/0/1, keeping the previous direction inside the hysteresis band
    public static int quantizeAxis(float value, int previous) {
        // Between 0.28 and 0.4 the previous direction holds. For example, 0.35 after 1 stays 1,
        // but 0.35 after 0 gives 0, and 0.2 always gives 0.
        if (value >= 0.4f) {
            return 1;
        }
        if (value <= -0.4f) {
            return -1;
        }
        if (Math.abs(value) <= 0.28f) {
            return 0;
        }
        return (value > 0.0f && previous == 1) ? 1 : (value < 0.0f && previous == -1) ? -1 : 0;
    }

    public final boolean onMotionEvent(MotionEvent motionEvent) {
        float deadZone;
        // Events from non-joystick sources are left to other handlers.
        if (!AppContextHolder.isJoystickSource(motionEvent.getSource())) {
            return false;
        }
        // While paused, all held state is dropped and a release is sent, so no direction
        // stays stuck.
        if (((Boolean) this.paused.invoke()).booleanValue()) {
            this.pressedKeys.clear();
            this.devices.clear();
            dispatchDirection(false);
            return false;
        }
        Integer deviceId = Integer.valueOf(motionEvent.getDeviceId());
        Object state = this.devices.get(deviceId);
        if (state == null) {
            // The dead zone is computed once per device, on its first event, and cached in its
            // AxisState. It is the larger of 0.2 and the X and Y flat ranges, capped at 0.5.
            InputDevice device = motionEvent.getDevice();
            deadZone = 0.2f;
            if (device != null) {
                InputDevice.MotionRange xRange = device.getMotionRange(MotionEvent.AXIS_X, motionEvent.getSource());
                float flat = xRange != null ? xRange.getFlat() : 0.0f;
                InputDevice.MotionRange yRange = device.getMotionRange(MotionEvent.AXIS_Y, motionEvent.getSource());
                deadZone = Math.max(0.2f, Math.max(flat, yRange != null ? yRange.getFlat() : 0.0f));
                if (deadZone > 0.5f) {
                    deadZone = 0.5f;
                }
            }
            state = new AxisState(deadZone);
            this.devices.put(deviceId, state);
        }
        AxisState axisState = (AxisState) state;
        // Hat axes become discrete -1/0/1 steps that are added to the D-pad direction.
        axisState.xDirection = quantizeAxis(motionEvent.getAxisValue(MotionEvent.AXIS_HAT_X), axisState.xDirection);
        axisState.yDirection = quantizeAxis(motionEvent.getAxisValue(MotionEvent.AXIS_HAT_Y), axisState.yDirection);
        if (((Boolean) this.stickEnabled.invoke()).booleanValue()) {
            float x = motionEvent.getAxisValue(MotionEvent.AXIS_X);
            float y = motionEvent.getAxisValue(MotionEvent.AXIS_Y);
            float radius = (float) Math.hypot(x, y);
            float stickDeadZone = axisState.deadZone;
            if (radius <= stickDeadZone) {
                axisState.xValue = 0.0f;
                axisState.yValue = 0.0f;
            } else {
                // Stick input past the dead zone is rescaled to 0..1 and squared, keeping the
                // direction. For example, with a dead zone of 0.2 and x = 0.6, y = 0: radius 0.6,
                // magnitude 0.5, scale 0.25/0.6, so x = 0.25.
                float magnitude = Math.min(1.0f, (radius - stickDeadZone) / (1.0f - stickDeadZone));
                float scale = ((float) Math.pow(magnitude, 2.0d)) / radius;
                axisState.xValue = x * scale;
                axisState.yValue = y * scale;
            }
        } else {
            // With the stick disabled, its values are zeroed so a stale deflection is not kept.
            axisState.xValue = 0.0f;
            axisState.yValue = 0.0f;
        }
        dispatchDirection(false);
        return true;
    }

    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // Key codes outside the D-pad set are not consumed.
        if (!DpadKeyCodes.KEY_CODES.contains(keyEvent.getKeyCode())) {
            return false;
        }
        if (((Boolean) this.paused.invoke()).booleanValue()) {
            this.pressedKeys.clear();
            this.devices.clear();
            dispatchDirection(false);
            return false;
        }
        final Integer keyCode = Integer.valueOf(keyEvent.getKeyCode());
        if (!KEY_AXIS_MAP.containsKey(keyCode)) {
            try {
                // Keys in the D-pad set that are not direction keys go to keyInvoker, which
                // decides consumption. If it throws, the error is logged and the event is not
                // consumed.
                return ((Boolean) this.keyInvoker.invoke(keyEvent)).booleanValue();
            } catch (Throwable e) {
                Log.e("DPADNavigationEventsAdapter",
                        "dispatchKeyEvent: callback failed keyCode=" + keyCode + " action=" + keyEvent.getAction(), e);
                return false;
            }
        }
        // Direction keys from joystick sources are consumed without touching pressedKeys, because
        // those devices are read through onMotionEvent.
        if ((keyEvent.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            return true;
        }
        // Fallback keys from a device that supports joystick input are consumed the same way.
        if ((keyEvent.getFlags() & KeyEvent.FLAG_FALLBACK) != 0) {
            InputDevice device = InputDevice.getDevice(keyEvent.getDeviceId());
            if (device != null && device.supportsSource(InputDevice.SOURCE_JOYSTICK)) {
                return true;
            }
        }
        // Any action other than down and up is consumed with no change.
        int action = keyEvent.getAction();
        if (action != KeyEvent.ACTION_DOWN) {
            if (action != KeyEvent.ACTION_UP) {
                return true;
            }
            // A release removes the key and re-sends the direction, which may now be (0, 0).
            this.pressedKeys.remove(keyCode);
            dispatchDirection(false);
            return true;
        }
        // A key already held means an auto-repeat. It is dispatched with force, so the callback
        // fires again even though the direction is unchanged.
        boolean repeat = this.pressedKeys.contains(keyCode);
        if (!repeat) {
            Pair keyAxisPair = (Pair) MapsKt.getValue(KEY_AXIS_MAP, keyCode);
            int dx = ((Number) keyAxisPair.getFirst()).intValue();
            int dy = ((Number) keyAxisPair.getSecond()).intValue();
            // release held keys pointing the opposite way on either axis
            Iterator it = this.pressedKeys.iterator();
            while (it.hasNext()) {
                Pair pressedPair = (Pair) MapsKt.getValue(KEY_AXIS_MAP, (Integer) it.next());
                // A held key is dropped if it opposes the new key on either axis. For example,
                // LEFT (-1, 0) is dropped by RIGHT (1, 0), and UP_LEFT (-1, -1) is dropped by DOWN
                // (0, 1).
                if (((Number) pressedPair.getFirst()).intValue() * dx < 0 || ((Number) pressedPair.getSecond()).intValue() * dy < 0) {
                    it.remove();
                }
            }
            this.pressedKeys.add(keyCode);
        }
        dispatchDirection(repeat);
        return true;
    }

    public final void dispatchDirection(boolean force) {
        float y;
        float x;
        // Held keys and hat directions add up before clamping. LEFT plus UP gives (-1, -1), and
        // LEFT plus a right hat gives 0.
        Iterator it = this.pressedKeys.iterator();
        float dpadX = 0.0f;
        float dpadY = 0.0f;
        while (it.hasNext()) {
            Pair keyAxisPair = (Pair) MapsKt.getValue(KEY_AXIS_MAP, ((Number) it.next()).intValue());
            dpadX += ((Number) keyAxisPair.getFirst()).floatValue();
            dpadY += ((Number) keyAxisPair.getSecond()).floatValue();
        }
        float stickX = 0.0f;
        float stickY = 0.0f;
        for (Object device : this.devices.values()) {
            AxisState axisState = (AxisState) device;
            dpadX += axisState.xDirection;
            dpadY += axisState.yDirection;
            stickX += axisState.xValue;
            stickY += axisState.yValue;
        }
        float clampedDpadX = RangesKt.coerceIn(dpadX, -1.0f, 1.0f);
        float clampedDpadY = RangesKt.coerceIn(dpadY, -1.0f, 1.0f);
        float clampedStickX = RangesKt.coerceIn(stickX, -1.0f, 1.0f);
        float clampedStickY = RangesKt.coerceIn(stickY, -1.0f, 1.0f);
        boolean dpadMoving = (clampedDpadX == 0.0f && clampedDpadY == 0.0f) ? false : true;
        boolean stickMoving = (clampedStickX == 0.0f && clampedStickY == 0.0f) ? false : true;
        // Mode switches only on the edge where a source starts moving, so the newest source takes
        // over and keeps control while both move.
        if (stickMoving && !this.stickActive) {
            this.mode = DpadMode.STICK;
        }
        DpadMode dpadMode = DpadMode.DPAD;
        if (dpadMoving && !this.dpadActive) {
            this.mode = dpadMode;
        }
        this.dpadActive = dpadMoving;
        this.stickActive = stickMoving;
        if (this.mode == dpadMode) {
            // In D-pad mode with the D-pad idle, a moving stick is still reported.
            if (dpadMoving || !stickMoving) {
                x = clampedDpadX;
                y = clampedDpadY;
            } else {
                y = clampedStickY;
                x = clampedStickX;
            }
        } else {
            y = clampedStickY;
            x = clampedStickX;
        }
        // Unchanged output is sent only when forced. Callback errors are logged so an input event
        // never fails because of them.
        if (force || x != this.lastX || y != this.lastY) {
            this.lastX = x;
            this.lastY = y;
            try {
                this.callback.invoke(x, y);
            } catch (Throwable e) {
                Log.e("DPADNavigationEventsAdapter", "Failed to dispatch direction (" + x + ", " + y + ")", e);
            }
        }
    }
}
