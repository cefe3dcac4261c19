/*
 * Robolectric tests of the virtual cursor and of the menu that a long OK press opens over a page.
 * Before each test, the home page is set to a served page with one link and the activity is built.
 * The test then waits for an engine and keeps its view and cursor drawer in fields, rebuilt for
 * every test and read by the tests. Input goes through the activity's key and generic-motion
 * dispatch. The cursor's timed movement and the pinch gesture are stepped by hand: the shadow
 * clock is moved and their frame runnables are run. The server is closed after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.CursorMenuView;
import com.sylador.tvwebbrowser.webengine.gecko.GeckoViewWithVirtualCursor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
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
        // Written with commit before the activity is built, so its first tab opens the served page
        // whose single link leads to /next.
        AppSettings.Companion.get(RuntimeEnvironment.getApplication()).prefs.edit()
                .putString(SettingKey.HOME_PAGE_URL.name(), server.page("/", "Home", "<a href=\"/next\">Next page</a>")).commit();
        activity = Robolectric.setupActivity(MainActivity.class);
        // The engine may not exist right after setup, so the test polls until it does before
        // casting its view.
        Wait.until(() -> activity.screen.currentEngine() != null);
        page = (GeckoViewWithVirtualCursor) activity.screen.currentEngine().getView();
        // The engine is cast to VirtualCursorController to reach the drawer whose velocity,
        // position, speed and flags the tests read.
        cursor = ((VirtualCursorController) activity.screen.currentEngine()).getCursorDrawerDelegate();
    }

    @After
    public void stop() {
        server.close();
    }

    private boolean key(int action, int code) {
        // Returns whether the activity consumed the key, which several tests assert.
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
        // One pointer from SOURCE_JOYSTICK, so the event reaches generic-motion dispatch as a
        // stick move with the given X and Y axes.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[]{properties},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
    }

    @Test
    public void dpadKeysAndTheStickSteerTheCursor() {
        page.requestFocus();
        // The page must hold focus for the D-pad to steer; velocity is read as a direction of unit
        // steps per axis.
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertDirection(1, 0);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        // Up adds to the held right key, giving a diagonal, with negative y meaning up on screen.
        assertDirection(1, -1);
        // The opposite key replaces a held one.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertDirection(-1, -1);
        // Right was never released, yet once left and up go up the direction is zero, since left
        // had taken right's place.
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
        assertDirection(0, 0);

        // Past the dead zone of 0.2 the stick answers squared: 0.6 gives 0.25.
        assertTrue(activity.dispatchGenericMotionEvent(stick(0.6f, 0)));
        assertDirection(0.25f, 0);
        // Both axes inside the dead zone stop the cursor.
        activity.dispatchGenericMotionEvent(stick(0.1f, 0.1f));
        assertDirection(0, 0);

        // With the joystick setting off, the same stick move no longer steers, and the change
        // takes effect without restarting the activity.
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
        page.requestFocus();
        AppSettings.Companion.get(activity).prefs.edit().putInt(SettingKey.CURSOR_SPEED.name(), 20).commit();
        // No step may exceed this fraction of maxScale, which matches the speed setting of 20.
        float maxStep = 0.2f * cursor.maxScale;
        float x = cursor.position.x;
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        List<Float> steps = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Each pass moves the shadow clock by one 16 ms frame and runs the mover once, so
            // every recorded step is the distance covered in exactly one frame.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            cursor.mover.run();
            steps.add(cursor.position.x - x);
            x = cursor.position.x;
        }
        // 100 % acceleration adds 0.8 px a frame of 16 ms, up to 20 % of the top speed.
        assertEquals(0.8f, steps.get(0), 0.01f);
        assertEquals(1.6f, steps.get(1), 0.01f);
        // By the tenth frame the step has reached the cap set by the speed.
        assertEquals(maxStep, steps.get(9), 0.01f);

        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Queued main-thread work is drained before the speed is checked to be back at zero.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, cursor.speed, 0f);
    }

    @Test
    public void theCentreKeyTouchesThePageAtTheCursor() {
        page.requestFocus();
        List<float[]> touches = new ArrayList<>();
        // Each touch is kept as action, x and y. The listener returns add's result, true, so the
        // touch is consumed there.
        page.setOnTouchListener((view, event) -> touches.add(new float[]{event.getActionMasked(), event.getX(), event.getY()}));
        // The page must be laid out, or its centre would be 0, 0 and the position check would
        // prove nothing.
        assertTrue(page.getWidth() > 0);

        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));

        assertEquals(2, touches.size());
        // The cursor has not moved since the start, so both events land on the page's centre,
        // within half a pixel.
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
        // The sink records each event's action and first-pointer x, so the indexes of both lists
        // line up.
        TouchSimulator pinch = new TouchSimulator(activity.screen.holder.contentView, event -> {
            actions.add(event.getActionMasked());
            firstX.add(event.getX(0));
        });
        float wide = ((android.graphics.PointF) pinch.computeLargeSwipeRange().getFirst()).x;
        float narrow = ((android.graphics.PointF) pinch.computeSmallSwipeRange().getFirst()).x;
        // The wide range starts further left, so the first finger moves right as the pinch
        // narrows.
        assertTrue(wide < narrow);
        boolean[] done = {false};
        pinch.start(true, () -> done[0] = true);
        // The frame runnable is taken out and run by hand after each clock move, instead of
        // waiting for real frames.
        Runnable step = (Runnable) pinch.animationCallback;
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        step.run();
        // The first frame puts both fingers down and then moves, and the pointer-down still
        // reports the start of the wide range.
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_MOVE), actions);
        assertEquals(wide, firstX.get(1), 0.01f);
        // At 250 ms the first finger is a quarter of the way along: going from 100 to 300, it is
        // at 150.
        assertEquals(wide + (narrow - wide) * 0.25f, firstX.get(2), 0.01f);
        ShadowSystemClock.advanceBy(Duration.ofMillis(750));
        // At 1000 ms in all the move ends: both fingers lift at the narrow range's x, and the done
        // callback runs.
        step.run();
        assertEquals(List.of(MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP), actions.subList(3, 5));
        assertEquals(narrow, firstX.get(4), 0.01f);
        assertTrue(done[0]);
    }

    @Test
    @Config(qualifiers = "television")
    public void theFirstDpadKeyAfterTheStartFocusesThePage() {
        // On a television nothing holds focus when the activity starts, so the first D-pad key is
        // consumed and focuses the page.
        assertNull(activity.getCurrentFocus());
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(page.isFocused());
    }

    /** Holds OK on the home page's link and lets it go once the menu is open. */
    private CursorMenuView longPressOnTheLink() {
        // The title shows that the home page has loaded, so the link exists before OK is pressed.
        Wait.until(() -> "Home".equals(activity.screen.shownTab().title));
        page.requestFocus();
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        // A second with OK still down lets the long-press timeout fire on the looper before the
        // key goes up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        return activity.screen.cursorMenu;
    }

    @Test
    @Config(qualifiers = "television")
    public void aLongOkPressOnALinkOpensTheCursorMenuInPlaceOfTheCursor() {
        CursorMenuView menu = longPressOnTheLink();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The link's href /next is reported resolved against the server's address.
        assertEquals(server.url("/next"), menu.menuContext.linkUri);
        assertEquals("Next page", menu.menuContext.textContent);
        assertTrue(menu.binding.primaryButton.isFocused());
        // A context made without a window provider compares and hashes as any other.
        MenuContext c = menu.menuContext;
        Supplier<MenuContext> bare = () -> new MenuContext(c.tab, null, c.cursorDrawerDelegate, c.baseUri, c.linkUri,
                c.srcUri, c.title, c.altText, c.textContent, c.posX, c.posY);
        // The copy differs from c only in the null window provider, so that argument takes part in
        // equals.
        assertFalse(bare.get().equals(c));
        assertEquals(bare.get(), bare.get());
        assertEquals(bare.get().hashCode(), bare.get().hashCode());
        // The cursor hides and its touch, whose release went to the menu, is cancelled.
        assertFalse(cursor.isActive);
        assertFalse(cursor.flag);
    }

    @Test
    @Config(qualifiers = "television")
    public void closingTheMenuOrBackGivesTheCursorAndTheFocusBack() {
        CursorMenuView menu = longPressOnTheLink();
        menu.binding.primaryButton.performClick();
        // The menu fades out, so a second of looper time passes before its visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, menu.getVisibility());
        assertTrue(cursor.isActive);
        assertTrue(page.isFocused());

        // BACK fades it out as well, and the app stays.
        longPressOnTheLink();
        // The open menu consumes BACK, so the activity does not finish.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "television")
    public void directNavigationIsToldUntilTheNoticeIsNotWanted() {
        CursorMenuView menu = longPressOnTheLink();
        // Direct navigation hides the menu and first shows a notice dialog.
        menu.findViewById(ViewIds.btnDirectNavigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, menu.getVisibility());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // The checkbox is found in the dialog's view tree by the text of its string resource.
        notice.getWindow().getDecorView().findViewsWithText(found, activity.getString(StringResources.don_t_show_again),
                View.FIND_VIEWS_WITH_TEXT);
        ((CheckBox) found.get(0)).setChecked(true);
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming with the box ticked switches the cursor off.
        assertFalse(cursor.enabled);

        // The mode switch turns the cursor back on for the second round.
        activity.modeSwitch.toggle();
        menu = longPressOnTheLink();
        menu.findViewById(ViewIds.btnDirectNavigation).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The latest dialog is still the first notice, so none was shown again, yet the menu hides
        // and the cursor turns off as before.
        assertEquals(notice, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(cursor.isActive);
    }

    @Test
    @Config(qualifiers = "television")
    public void zoomPinchesThePageAndTheMoveHandleScrollsIt() {
        List<Integer> touches = new ArrayList<>();
        CursorMenuView menu = longPressOnTheLink();
        page.setOnTouchListener((view, event) -> touches.add(event.getActionMasked()));
        menu.findViewById(ViewIds.btnZoomIn).performClick();
        // Zoom in starts a two-finger touch on the page and hands focus to the move handle.
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN), touches);
        assertTrue(menu.binding.moveHandle.isFocused());
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        // Down on the handle scrolls the page by cursor.edge.
        assertEquals((int) cursor.edge, page.getScrollY());

        menu.binding.primaryButton.requestFocus();
        // Move focuses the handle as well, and up then scrolls the page back to the top.
        menu.findViewById(ViewIds.btnMove).performClick();
        assertTrue(menu.binding.moveHandle.isFocused());
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, page.getScrollY());
    }

    @Test
    @Config(qualifiers = "television")
    public void theLinkMenuOpensTheLinkInANewTab() {
        CursorMenuView menu = longPressOnTheLink();
        menu.findViewById(ViewIds.btnLinkMenu).performClick();
        // The popup opens with focus on the row that opens the link in a new tab.
        View open = activity.screen.popupMenu.binding.llMenu.findFocus();
        TextView label = open.findViewById(ViewIds.tvLabel);
        assertEquals(activity.getString(StringResources.open_in_new_tab), label.getText().toString());
        open.performClick();
        // A second tab opens and is shown with the link's resolved URL.
        assertEquals(2, activity.screen.tabsModel.tabs.size());
        assertEquals(server.url("/next"), activity.screen.shownTab().url);
    }
}
