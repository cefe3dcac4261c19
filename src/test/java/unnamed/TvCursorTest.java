package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.webengine.gecko.GeckoViewWithVirtualCursor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class TvCursorTest {
    private TestServer server;
    private MainActivity activity;
    private GeckoViewWithVirtualCursor page;
    private CursorDrawer cursor;

    @Before
    public void start() throws Exception {
        server = new TestServer();
        AppSettings.Companion.get(RuntimeEnvironment.getApplication()).prefs.edit()
                .putString(SettingKey.HOME_PAGE_URL.name(), server.page("/", "Home", "")).commit();
        activity = Robolectric.setupActivity(MainActivity.class);
        Wait.until(() -> activity.screen.currentEngine() != null);
        page = (GeckoViewWithVirtualCursor) activity.screen.currentEngine().getView();
        cursor = ((VirtualCursorController) activity.screen.currentEngine()).getCursorDrawerDelegate();
        page.requestFocus();
    }

    @After
    public void stop() {
        server.close();
    }

    private boolean key(int action, int code) {
        return activity.dispatchKeyEvent(new KeyEvent(action, code));
    }

    private void assertDirection(float x, float y) {
        assertEquals(x, cursor.velocity.x, 0.001f);
        assertEquals(y, cursor.velocity.y, 0.001f);
    }

    private static MotionEvent stick(float x, float y) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.setAxisValue(MotionEvent.AXIS_X, x);
        coords.setAxisValue(MotionEvent.AXIS_Y, y);
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[]{properties},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
    }

    @Test
    public void dpadKeysAndTheStickSteerTheCursor() {
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertDirection(1, 0);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        assertDirection(1, -1);
        // The opposite key replaces a held one.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertDirection(-1, -1);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
        assertDirection(0, 0);

        // Past the dead zone of 0.2 the stick answers squared: 0.6 gives 0.25.
        assertTrue(activity.dispatchGenericMotionEvent(stick(0.6f, 0)));
        assertDirection(0.25f, 0);
        activity.dispatchGenericMotionEvent(stick(0.1f, 0.1f));
        assertDirection(0, 0);

        AppSettings.Companion.get(activity).prefs.edit().putBoolean(SettingKey.JOYSTICK.name(), false).commit();
        activity.dispatchGenericMotionEvent(stick(0.6f, 0));
        assertDirection(0, 0);

        // With the cursor off the D-pad moves through the page instead.
        ((VirtualCursorController) activity.screen.currentEngine()).setVirtualCursorMode(false);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertDirection(0, 0);
    }

    @Test
    public void aHeldKeyMovesTheCursorFasterEachFrameUpToTheSetSpeed() {
        AppSettings.Companion.get(activity).prefs.edit().putInt(SettingKey.CURSOR_SPEED.name(), 20).commit();
        float maxStep = 0.2f * cursor.maxScale;
        float x = cursor.position.x;
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        List<Float> steps = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            cursor.mover.run();
            steps.add(cursor.position.x - x);
            x = cursor.position.x;
        }
        // 100 % acceleration adds 0.8 px a frame of 16 ms, up to 20 % of the top speed.
        assertEquals(0.8f, steps.get(0), 0.01f);
        assertEquals(1.6f, steps.get(1), 0.01f);
        assertEquals(maxStep, steps.get(9), 0.01f);

        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, cursor.speed, 0f);
    }

    @Test
    public void theCentreKeyTouchesThePageAtTheCursor() {
        List<float[]> touches = new ArrayList<>();
        page.setOnTouchListener((view, event) -> touches.add(new float[]{event.getActionMasked(), event.getX(), event.getY()}));
        assertTrue(page.getWidth() > 0);

        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));

        assertEquals(2, touches.size());
        float x = page.getWidth() / 2f;
        float y = page.getHeight() / 2f;
        assertEquals(MotionEvent.ACTION_DOWN, (int) touches.get(0)[0]);
        assertEquals(MotionEvent.ACTION_UP, (int) touches.get(1)[0]);
        for (float[] touch : touches) {
            assertEquals(x, touch[1], 0.5f);
            assertEquals(y, touch[2], 0.5f);
        }
        assertFalse(cursor.flag);
    }

    @Test
    public void aPinchMovesBothFingersFromTheWideRangeToTheNarrowOneWithoutAJump() {
        List<Integer> actions = new ArrayList<>();
        List<Float> firstX = new ArrayList<>();
        TouchSimulator pinch = new TouchSimulator(activity.screen.holder.contentView, event -> {
            actions.add(event.getActionMasked());
            firstX.add(event.getX(0));
        });
        float wide = ((android.graphics.PointF) pinch.computeLargeSwipeRange().getFirst()).x;
        float narrow = ((android.graphics.PointF) pinch.computeSmallSwipeRange().getFirst()).x;
        assertTrue(wide < narrow);
        boolean[] done = {false};
        pinch.start(true, () -> done[0] = true);
        Runnable step = (Runnable) pinch.animationCallback;
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        step.run();
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_MOVE), actions);
        assertEquals(wide, firstX.get(1), 0.01f);
        assertEquals(wide + (narrow - wide) * 0.25f, firstX.get(2), 0.01f);
        ShadowSystemClock.advanceBy(Duration.ofMillis(750));
        step.run();
        assertEquals(List.of(MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP), actions.subList(3, 5));
        assertEquals(narrow, firstX.get(4), 0.01f);
        assertTrue(done[0]);
    }
}
