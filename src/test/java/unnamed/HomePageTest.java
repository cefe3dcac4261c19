/*
 * Checks the built-in home page that a fresh install opens, and its message link with the app. The
 * page's script talks to the app through a port. The app sends it JavaScript to evaluate, which
 * the Gecko session records as app page messages. The script posts JSON back, which post simulates
 * by calling the port delegate directly. home starts the activity and waits for the first message,
 * the search engine announcement, before a test sends anything.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own home page, at its default address, as a new install opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * These settings share preferences with the app, so values written here apply when the
     * activity starts.
     */
    private final AppSettings settings = AppSettings.Companion.get(RuntimeEnvironment.getApplication());

    /** Starts on the home page and waits until its page has been told the search engine in use. */
    private GeckoWebEngine home() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The current tab may not exist yet, hence the null check before its engine is read.
        Wait.until(() -> Browser.current(activity) != null && ((GeckoWebEngine) Browser.current(activity).webEngine)
                .getSession().getAppPageMessages().size() == 1);
        return (GeckoWebEngine) Browser.current(activity).webEngine;
    }

    /** What the home page's script posts to the app through its port. */
    private static void post(GeckoWebEngine engine, JSONObject message) {
        HomePagePortDelegate page = engine.getAppHomePagePortDelegate();
        page.onPortMessage(message.toString(), page.port);
    }

    private static String told(GeckoWebEngine engine, int index) throws Exception {
        // Each recorded message is a JSON object whose eval field holds the script sent to the
        // page.
        return ((JSONObject) engine.getSession().getAppPageMessages().get(index)).getString("eval");
    }

    @Test
    public void aNewInstallShowsTheHomePageWithItsSearchField() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView title = activity.findViewById(ViewIds.tvTitle);
        Wait.until(() -> title.getText().length() > 0);

        assertEquals("Home", title.getText().toString());
        WebTab tab = Browser.current(activity);
        assertEquals(AppSettings.DEFAULT_HOME_PAGE_URL, tab.url);
        GeckoWebEngine engine = (GeckoWebEngine) tab.webEngine;
        // The page text must contain the search input, which shows the home page content was
        // loaded.
        assertTrue(engine.getSession().getPageText().contains("<input id=\"query\" type=\"search\""));
        // The page is told the search engine in use once its script connects.
        Wait.until(() -> engine.getSession().getAppPageMessages().size() == 1);
        // With no engine name stored, the second argument is an empty string. JSONObject.quote
        // turns the URL into a quoted string literal.
        assertEquals("applySearchEngine(" + JSONObject.quote(AppSettings.DEFAULT_SEARCH_URL) + ", \"\")", told(engine, 0));
    }

    @Test
    public void aSearchTypedThereOpensTheSearchEngine() throws Exception {
        try (TestServer server = new TestServer()) {
            server.page("/search", "Results", "cats");
            // The template marks the query's place with {query}. It is stored before home, so the
            // page is told about this engine.
            settings.prefs.edit().putString(SettingKey.SEARCH_URL.name(), server.url("/search?q={query}")).commit();
            GeckoWebEngine engine = home();

            post(engine, new JSONObject().put("search", "red cats"));

            Wait.until(() -> "Results".equals(engine.getTab().title));
            // The space in "red cats" is encoded as +, giving /search?q=red+cats.
            assertEquals(server.url("/search?q=red+cats"), engine.getTab().url);
        }
    }

    @Test
    public void pickingAnotherSearchEngineChangesSearchUrl() throws Exception {
        GeckoWebEngine engine = home();
        // The page lists engines as option elements; the pattern captures each option's value URL
        // and its label.
        Matcher option = Pattern.compile("<option value=\"([^\"]+)\">([^<]+)").matcher(engine.getSession().getPageText());
        option.find();
        // Two finds advance to the second option; group 1 is its URL and group 2 its name.
        option.find();
        String url = option.group(1);

        post(engine, new JSONObject().put("searchEngine", option.group(2)).put("url", url));

        assertEquals(url, settings.prefs.getString(SettingKey.SEARCH_URL.name(), null));
        // The choice is saved, and the page is told again, as message index 1, now with the
        // engine's name.
        assertEquals("applySearchEngine(" + JSONObject.quote(url) + ", " + JSONObject.quote(option.group(2)) + ")", told(engine, 1));
    }
}
