/*
 * Robolectric tests of the address bar. Each starts the browser against a local TestServer, types
 * into the phone or television field, waits until the expected URL has loaded, and checks the
 * title, the host and the visibility of the views. The last test checks UrlUtils.isSearchQuery
 * directly on words and addresses.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AddressBarTest {
    @Test
    public void phoneBarOpensTypedAddress() throws Exception {
        try (TestServer server = new TestServer()) {
            server.page("/page", "Typed Page", "");
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            activity.findViewById(ViewIds.llSearchPrompt).performClick();
            EditText field = activity.screen.phoneUi.bar.views.addressEditText;
            field.setText(server.url("/page").substring("http://".length()));
            field.onEditorAction(EditorInfo.IME_ACTION_GO);

            Browser.loaded(activity, server.url("/page"));
            assertEquals("Typed Page", Browser.current(activity).title);
            // The host view shows only the host, without port or path.
            assertEquals("127.0.0.1", ((TextView) activity.findViewById(ViewIds.tvHost)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(ViewIds.llPage).getVisibility());
        }
    }

    @Test
    @Config(qualifiers = "television")
    public void actionBarSendsWordsToTheSearchEngine() throws Exception {
        try (TestServer server = new TestServer()) {
            server.page("/search", "Results", "");
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            EditText field = activity.screen.holder.bar.addressField;
            // The remote's Enter: Go once, and the page takes focus from the field.
            Browser.typeInActionBar(activity, "news today");

            // The words go to this server's /search as q, with spaces written as +, and are
            // fetched exactly once.
            Browser.loaded(activity, server.url("/search?q=news+today"));
            assertEquals("Results", activity.screen.holder.titleView.getText().toString());
            assertEquals(1, server.hits("/search"));
            assertFalse(field.hasFocus());
            assertEquals(server.url("/search?q=news+today"), field.getText().toString());
        }
    }

    @Test
    public void suggestionsAppearFillTheFieldAndOpen() throws Exception {
        try (TestServer server = new TestServer()) {
            // The reply's second element lists the suggestions; the number 7 is left out and "
            // exam " is trimmed, which leaves two rows.
            server.put("/suggest", "application/json", "[\"exa\", [\"example words\", 7, \" exam \"]]");
            server.page("/search", "Results", "");
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            ViewGroup list = activity.screen.holder.suggestionsView;
            activity.findViewById(ViewIds.llSearchPrompt).performClick();
            EditText field = activity.screen.phoneUi.bar.views.addressEditText;
            field.setText("exa");
            Wait.until(() -> list.getChildCount() == 2);

            // In each row, child 1 copies the suggestion into the field and child 0 opens it as a
            // search.
            ViewGroup first = (ViewGroup) list.getChildAt(0);
            assertEquals("exam", ((TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(0)).getText().toString());
            first.getChildAt(1).performClick();
            assertEquals("example words", field.getText().toString());
            first = (ViewGroup) list.getChildAt(0);
            first.getChildAt(0).performClick();

            Browser.loaded(activity, server.url("/search?q=example+words"));
            // Opening a suggestion hides the list and the phone address field.
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.GONE, field.getVisibility());
        }
    }

    @Test
    public void wordsAreToldFromAddresses() {
        // Spaced words, surrounding blanks and a single non-Latin character count as searches; a
        // dotted name, a host with a port and path, localhost in any case, text with "://", a
        // single letter and the empty string do not.
        assertTrue(UrlUtils.isSearchQuery("news today"));
        assertTrue(UrlUtils.isSearchQuery("  weather "));
        assertTrue(UrlUtils.isSearchQuery("\u732b"));
        assertFalse(UrlUtils.isSearchQuery("a.b"));
        assertFalse(UrlUtils.isSearchQuery("127.0.0.1:8080/x"));
        assertFalse(UrlUtils.isSearchQuery("LocalHost"));
        assertFalse(UrlUtils.isSearchQuery("a :// b"));
        assertFalse(UrlUtils.isSearchQuery("x"));
        assertFalse(UrlUtils.isSearchQuery(""));
    }
}
