/*
 * Exercises MainActivity's navigation controls end to end against pages served by a local
 * TestServer. The tests cover back and forward through a tab's history and the BACK key leaving
 * the activity once history runs out. They also cover the refresh button reloading a page and then
 * stopping a load, and, on a television configuration, the voice, cursor-mode and close buttons.
 * Each test opens a server in try-with-resources, starts the browser on a home page and waits for
 * loads before asserting titles or state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Test
    public void backAndForwardWalkTheTabsHistory() throws Exception {
        try (TestServer server = new TestServer()) {
            String home = server.page("/home", "Home", "");
            String next = server.page("/next", "Next", "");
            MainActivity activity = Browser.start(server, home);
            activity.loadUrl(next);
            Browser.loaded(activity, next);

            // The phone bar's back button returns from next to home. goForward on the tabs model
            // then walks forward to next again.
            activity.screen.holder.phoneBar.findViewById(ViewIds.ibBack).performClick();
            Browser.loaded(activity, home);
            assertEquals("Home", Browser.current(activity).title);
            activity.getTabsModel().goForward();
            Browser.loaded(activity, next);
            assertEquals("Next", Browser.current(activity).title);
            // The BACK key goes back in the page history too; with none left it leaves.
            pressBack(activity);
            Browser.loaded(activity, home);
            assertFalse(activity.isFinishing());
            pressBack(activity);
            assertTrue(activity.isFinishing());
        }
    }

    /** Presses the remote's BACK key. */
    static void pressBack(MainActivity activity) {
        // Sends a down event and then an up event, a full key press, so a handler acting on either
        // action sees it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void refreshReloadsAPageAndStopsALoadingOne() throws Exception {
        try (TestServer server = new TestServer()) {
            String home = server.page("/home", "Home", "");
            MainActivity activity = Browser.start(server, home);
            // Registering /home again under a new title means the check only passes if the refresh
            // fetches the page again.
            server.page("/home", "Home again", "");
            activity.screen.holder.phoneBar.findViewById(ViewIds.ibRefresh).performClick();
            Wait.until(() -> Browser.current(activity).title.equals("Home again"));

            // /home now serves a title that must never appear. The first click starts the reload,
            // and the second click, made while the page is loading, stops it.
            server.page("/home", "Never shown", "");
            activity.screen.holder.phoneBar.findViewById(ViewIds.ibRefresh).performClick();
            activity.screen.holder.phoneBar.findViewById(ViewIds.ibRefresh).performClick();
            // The sleep gives any load time to run and idling the looper runs what it posted. Only
            // then does the test check that neither the tab nor the site state flow reports
            // loading and that the old title remains.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            assertFalse(Browser.current(activity).loading);
            assertFalse(activity.getTabsModel().siteState.flow.getValue().loading);
            assertEquals("Home again", Browser.current(activity).title);
        }
    }

    /**
     * The television qualifier makes Robolectric load the TV resource variant, where the voice,
     * mode switch and close buttons are found by id below.
     */
    @Test
    @Config(qualifiers = "television")
    public void theTvBarsVoiceCursorAndCloseButtons() throws Exception {
        try (TestServer server = new TestServer()) {
            String home = server.page("/home", "Home", "");
            String spoken = server.page("/spoken", "Spoken", "");
            MainActivity activity = Browser.start(server, home);
            activity.findViewById(ViewIds.ibVoice).performClick();
            ShadowActivity shadow = shadowOf(activity);
            // The voice button starts a speech recognizer for a result. The test answers with the
            // spoken URL as the only result, and the browser loads that page.
            Intent asked = shadow.getNextStartedActivityForResult().intent;
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
            shadow.receiveResult(asked, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(spoken))));
            Browser.loaded(activity, spoken);

            // The current engine is cast to VirtualCursorController to reach its cursor drawer.
            // The mode switch turns the cursor off, and a second click turns it back on.
            CursorDrawer cursor = ((VirtualCursorController) activity.screen.currentEngine()).getCursorDrawerDelegate();
            assertTrue(cursor.isActive);
            activity.findViewById(ViewIds.ibModeSwitch).performClick();
            assertFalse(cursor.isActive);
            activity.findViewById(ViewIds.ibModeSwitch).performClick();
            assertTrue(cursor.isActive);

            // Finishing is polled with Wait.until instead of being asserted right after the click.
            activity.findViewById(ViewIds.ibClose).performClick();
            Wait.until(activity::isFinishing);
        }
    }
}
