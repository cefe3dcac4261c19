/*
 * Drives the find-in-page bar on a page from a loopback test server, once with the TV layout and
 * once with the phone layout, through one shared scenario. Each test starts the browser on BODY
 * and hands its bar's binding to find. find types queries into the query field, steps with next
 * and previous, and waits for the count label to settle before each check. The phone test first
 * checks that opening the bar raises the soft keyboard.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FindInPageTest {
    /**
     * "apple" appears three times in visible text, in three different cases, and once more inside
     * a script. The expected total of 3 means the search ignores case and does not count the
     * script's text.
     */
    private static final String BODY = "<p>An apple, a pear.</p><script>var apple;</script><p>Apple pie and APPLE juice</p>";

    /** Waits until the bar counts label. */
    private static void counts(FindBarBinding bar, String label) {
        // Polls rather than checking once, because the count updates after the query is searched.
        // label must match the whole text, e.g. "2/3".
        Wait.until(() -> label.equals(bar.count.getText().toString()));
    }

    /** Types a word, steps through its matches, a word not on the page, then closes the bar. */
    private static void find(MainActivity activity, FindBarBinding bar) {
        activity.screen.showFindInPage();
        assertEquals(View.VISIBLE, bar.root.getVisibility());
        // Before any query is typed, the count label is hidden.
        assertEquals(View.GONE, bar.count.getVisibility());

        bar.query.setText("apple");
        counts(bar, "1/3");
        bar.next.performClick();
        counts(bar, "2/3");
        bar.next.performClick();
        // From 2/3, two more steps pass 3/3 and wrap to 1/3; previous from 1/3 then wraps back to
        // 3/3.
        bar.next.performClick();
        counts(bar, "1/3");
        bar.previous.performClick();
        counts(bar, "3/3");
        // The next button is drawn at full alpha, 255, while there are matches, and at 102 once
        // there are none.
        assertEquals(255, bar.next.getImageAlpha());

        // A result of an earlier search that arrives late is dropped.
        activity.screen.find.results.updateFindResult(new FindResult(-1, "apple", 2, 3));
        assertEquals("3/3", bar.count.getText().toString());

        bar.query.setText("kiwi");
        // A word not on the page shows 0/0 rather than hiding the label.
        counts(bar, "0/0");
        assertEquals(102, bar.next.getImageAlpha());
        bar.close.performClick();
        assertEquals(View.GONE, bar.root.getVisibility());
        // Back closes the bar.
        activity.screen.showFindInPage();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, bar.root.getVisibility());
        // Back is used up by closing the bar, so the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "television")
    public void theTvBarFindsCountsAndSteps() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", BODY));
            // The TV bar's binding is reached through findBar.views and the phone bar's through
            // phoneFindBar.binding; both are FindBarBinding, so find serves both.
            find(activity, activity.screen.holder.findBar.views);
        }
    }

    @Test
    public void thePhoneBarFindsCountsAndSteps() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", BODY));
            // The bar opens with the keyboard up for its query.
            activity.screen.showFindInPage();
            // Runs queued main-thread work so the keyboard request has taken effect before the
            // check.
            ShadowLooper.idleMainLooper();
            assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
            find(activity, activity.screen.holder.phoneFindBar.binding);
        }
    }
}
