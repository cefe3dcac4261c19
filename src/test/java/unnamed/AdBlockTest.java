/*
 * Robolectric tests of ad blocking, driven against a local TestServer that serves the filter lists
 * and the pages. start writes the settings, builds MainActivity and waits for the first list
 * update. The page tests then count server hits to tell which requests were blocked. The port
 * tests feed JSON messages to the handler, hiding tasks or port delegate, and read the replies
 * collected in sent. Because TestServer counts hits across a whole test, later checks compare
 * against earlier counts or wait for exact totals.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;

import com.sylador.tvwebbrowser.TVBro;
import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.SettingsScreenView;
import com.sylador.tvwebbrowser.activity.main.view.SiteSettingsView;
import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.WebExtension;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdBlockTest {
    /**
     * Beyond the header and the "!" comment line this holds six rules, which is the engine size
     * the download test asserts. In order they are: block ads.example, allow its /allowed/ path,
     * block shop.co.uk only as a third party, hide .ad-box everywhere, hide .promo on
     * news.example, and undo the generic .ad-box hiding there.
     */
    private static final String LIST = "[Adblock Plus 2.0]\n! Version: 7\n||ads.example^\n"
            + "@@||ads.example/allowed/\n||shop.co.uk^$third-party\n##.ad-box\nnews.example##.promo\n"
            + "news.example#@#.ad-box\n";
    /**
     * A single rule that matches any URL containing /ads/, so both ad.js and ad.png of openPage
     * are caught.
     */
    private static final String ADS = "[Adblock Plus 2.0]\n/ads/\n";
    private TestServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Each JSONObject handed to this delegate is appended here; blocks and the hiding tests read
     * the app's replies from this list.
     */
    private final List<JSONObject> sent = new ArrayList<>();
    private final WebExtension.Port port = new WebExtension.Port("tvbro", new WebExtension.PortDelegate() {
        @Override
        public void onPortMessage(Object message, WebExtension.Port port) {
            sent.add((JSONObject) message);
        }
    });

    @Before
    public void startServer() throws Exception {
        server = new TestServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Opens MainActivity with list as the custom filter list, until its first update has ended. */
    private FilterEngineManager start(String list) {
        // The home page and the custom list are both served by the test server, and the filter
        // list setting is emptied, so the engine is built from the body served at /list.txt.
        AppSettings.Companion.get(RuntimeEnvironment.getApplication()).prefs.edit()
                .putString(SettingKey.HOME_PAGE_URL.name(), server.page("/", "Home", ""))
                .putString(SettingKey.FILTER_LIST.name(), "")
                .putString(SettingKey.CUSTOM_LIST.name(), server.put("/list.txt", "text/plain", list)).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ContentBlocker blocker = TVBro.instance.component.contentBlocker;
        // The app's blocker must be the one the registry exposes, because the port tests reach it
        // through WebEngineRegistry.
        assertSame(blocker, WebEngineRegistry.contentBlocker);
        // An engine is only usable once it is initialized and no update is still running; for a
        // refused list the engine stays null.
        Wait.until(() -> {
            ListState state = blocker.engineManager.getStateFlow().getValue();
            return state.getInitialized() && !state.getUpdating();
        });
        return blocker.engineManager;
    }

    /** Opens a page naming an ad script, an ad image and a script of its own, until its own script was asked for. */
    private WebTab openPage() {
        // Hits accumulate over the whole test, so the wait compares against the count before this
        // opening.
        int before = server.hits("/app.js");
        activity.screen.openUrl(server.page("/news", "News",
                "<script src=\"/ads/ad.js\"></script><img alt=\"\" src=\"/ads/ad.png\"><script src=\"/app.js\"></script>"));
        // app.js comes after both ad tags in the page, so once it has been requested the page has
        // already got past its ad requests.
        Wait.until(() -> server.hits("/app.js") > before);
        return Browser.current(activity);
    }

    private int adHits() {
        return server.hits("/ads/ad.js") + server.hits("/ads/ad.png");
    }

    @Test
    @Config(qualifiers = "television")
    public void aPagesAdsAreNotFetchedUntilAdBlockingIsTurnedOffForItsSite() {
        start(ADS);
        // Both ad URLs contain /ads/, so two requests are blocked and the server sees neither.
        assertEquals(2, openPage().blockedCount);
        assertEquals(0, adHits());

        // The site button opens the site panel, and its ad-block row turns blocking off for this
        // page's host.
        activity.screen.holder.bar.getSiteButton().performClick();
        ((SiteSettingsView) activity.screen.menus().getSitePanel().getPanel()).adBlockRow.performClick();
        assertEquals(0, openPage().blockedCount);
        // The unblocked ad fetches are asynchronous, so the test waits for exactly one hit on each
        // of the two ad URLs.
        Wait.until(() -> adHits() == 2);
    }

    @Test
    @Config(qualifiers = "television")
    public void aListChangedInTheSettingsBlocksAtOnceAndBlockAdsOffStopsAfterTheRestart() {
        FilterEngineManager manager = start(LIST);
        activity.screen.showSettings();
        SettingsScreenView screen = activity.screen.settingsView;
        // Editing CUSTOM_LIST and pressing Done fetches the new list once; size 1 shows that ADS's
        // single rule has replaced LIST's six.
        screen.viewsByPage.get(SettingsSection.SITES).performClick();
        EditableRow list = (EditableRow) screen.views.rows.rows.get("CUSTOM_LIST");
        list.editText.setText(server.put("/ads.txt", "text/plain", ADS));
        list.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Wait.until(() -> manager.engine.size == 1);
        assertEquals(1, server.hits("/ads.txt"));
        assertEquals(2, openPage().blockedCount);

        ((SettingsRow) screen.views.rows.rows.get("AD_BLOCK")).view.performClick();
        // Clicking the AD_BLOCK row only changes the setting; the restart button recreates the
        // activity, and after that the controller returns a new instance that no longer blocks.
        screen.views.restartButton.performClick();
        Wait.until(() -> controller.get() != activity);
        activity = controller.get();
        Wait.until(() -> Browser.current(activity) != null);
        assertEquals(0, openPage().blockedCount);
        Wait.until(() -> adHits() == 2);
    }

    /** Asks the handler about a script that page loads from url: whether it answers block. */
    private boolean blocks(WebExtensionPortHandler handler, String url, String page) throws Exception {
        // Using the current reply count as the request id gives each call a fresh id, and the
        // assertion below ties the newest reply to that id.
        int id = sent.size();
        JSONObject details = new JSONObject().put("requestId", id).put("url", url).put("type", "script")
                .put("documentUrl", page);
        handler.onPortMessage(new JSONObject().put("action", "onBeforeRequest").put("details", details), port);
        JSONObject reply = sent.get(sent.size() - 1);
        assertEquals("onResolveRequest", reply.getString("action"));
        assertEquals(id, reply.getJSONObject("data").getInt("requestId"));
        return reply.getJSONObject("data").getBoolean("block");
    }

    @Test
    public void listsDownloadOnceCompileAndLoadAgainWithoutFetching() throws Exception {
        FilterEngineManager manager = start(LIST);
        RuleSet engine = manager.engine;
        assertEquals(6, engine.size);
        assertEquals(1, server.hits("/list.txt"));

        // An unforced refresh reports true but does not fetch again, so the hit count stays 1.
        assertTrue(manager.refreshLists(null, false));
        assertEquals(1, server.hits("/list.txt"));
        // A forced update sends the ETag back: the answer 304 keeps the list and its engine.
        assertTrue(manager.refreshLists(null, true));
        assertEquals(2, server.hits("/list.txt"));
        assertSame(engine, manager.engine);

        Application app = RuntimeEnvironment.getApplication();
        // A second manager over the same adblock directory: updateLists loads the stored data
        // without a fetch, so the hit count stays 2 and the data equals the first engine's.
        FilterEngineManager restarted = new FilterEngineManager(new File(app.getFilesDir(), "adblock"),
                TVBro.instance.component.scope, AppSettings.Companion.get(app), () -> null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> restarted.updateLists(continuation));
        assertEquals(engine.getData(), restarted.engine.getData());
        assertEquals(2, server.hits("/list.txt"));
        assertTrue(restarted.getStateFlow().getValue().getInitialized());

        // An update's refresh waits for the lock that the start and the builds hold.
        assertTrue(restarted.getMutex().tryLock(null));
        // With the mutex held, the launched update runs its task but cannot finish; the 300 ms
        // pause shows it is still waiting, and unlocking lets it complete.
        AtomicBoolean taskRan = new AtomicBoolean();
        Job update = restarted.launchUpdate(() -> {
            taskRan.set(true);
            return Unit.INSTANCE;
        });
        Wait.until(taskRan::get);
        Thread.sleep(300);
        assertFalse(update.isCompleted());
        restarted.getMutex().unlock(null);
        Wait.until(update::isCompleted);
    }

    @Test
    public void requestsAreBlockedOnlyWhereAFilterMatchesAndTheSiteBlocksAds() throws Exception {
        start(LIST);
        // A new handler first sends a message whose checkPages is true.
        WebExtensionPortHandler handler = new WebExtensionPortHandler(port);
        assertTrue(sent.get(0).getBoolean("checkPages"));

        // ads.example matches ||ads.example^, the /allowed/ path is excepted by @@, and
        // cdn.news.example matches no rule.
        assertTrue(blocks(handler, "https://ads.example/banner.js", "https://news.example/"));
        assertFalse(blocks(handler, "https://ads.example/allowed/banner.js", "https://news.example/"));
        assertFalse(blocks(handler, "https://cdn.news.example/app.js", "https://news.example/"));
        // Third-party by the public suffix list: co.uk is a suffix, so shop.co.uk is a site of its own.
        assertTrue(blocks(handler, "https://img.shop.co.uk/t.js", "https://other.co.uk/"));
        // Here the page is on shop.co.uk itself, so the request is first-party and the
        // $third-party rule does not apply.
        assertFalse(blocks(handler, "https://img.shop.co.uk/t.js", "https://www.shop.co.uk/"));

        // With blocking off for news.example, even a request matched by a filter is let through.
        WebEngineRegistry.contentBlocker.setSiteEnabled("news.example", false);
        assertFalse(blocks(handler, "https://ads.example/banner.js", "https://news.example/"));
    }

    @Test
    public void hidingStylesForAPageReachItsPort() throws Exception {
        start(LIST);
        WebExtension.PortDelegate frame = new WebExtension.PortDelegate() {
        };
        port.setDelegate(frame);
        ContentBlocker blocker = WebEngineRegistry.contentBlocker;
        // The first task asks for news.example's own styles and gets only .promo. The second asks
        // for generic hiding for blog.example, passed as a Uri, and gets .ad-box. The third asks
        // for news.example's generic hiding and gets an empty string, because the #@# rule undoes
        // .ad-box there.
        new ContentHidingTask(1, new JSONObject().put("hidingStyles", true).put("url", "https://news.example/a"),
                blocker, null, frame, port).run();
        new ContentHidingTask(2, new JSONObject().put("genericHiding", true), blocker,
                Uri.parse("https://blog.example/"), frame, port).run();
        new ContentHidingTask(3, new JSONObject().put("genericHiding", true).put("url", "https://news.example/"),
                blocker, null, frame, port).run();
        Wait.until(() -> sent.size() == 3);

        assertEquals(".promo { display: none !important; }", sent.get(0).getString("hidingStyles"));
        assertEquals(".ad-box { display: none !important; }", sent.get(1).getString("genericHiding"));
        assertEquals("", sent.get(2).getString("genericHiding"));
    }

    @Test
    public void aPagesPortReportsItsVideosAndZoomAndGetsItsHidingStyles() throws Exception {
        TVBro.instance.component.hostSettings.setPageZoom("127.0.0.1", 150);
        start(LIST);
        String clip = server.page("/clip", "Clip", "<video src=\"/clip.mp4\" autoplay></video>");
        activity.screen.openUrl(clip);
        GeckoWebEngine engine = (GeckoWebEngine) Browser.current(activity).webEngine;
        Wait.until(() -> !engine.getFrameVideos().isEmpty());
        // The first frame's video list; with one video tag it holds just /clip.mp4.
        List<VideoRequest> videos = engine.getFrameVideos().values().iterator().next();
        assertEquals(server.url("/clip.mp4"), videos.get(0).url);
        assertEquals(150, (int) engine.getZoomReply().getFirst());
        assertTrue(engine.getSessionPlayback().isPlaying);

        GeckoPortDelegate delegate = (GeckoPortDelegate) engine.getAppContentScriptPortDelegate();
        port.setDelegate(delegate);
        // A content script sends JSON text rather than a JSONObject, and the delegate answers on
        // the port with news.example's .promo style.
        delegate.onPortMessage("{\"hidingStyles\":true,\"url\":\"https://news.example/a\",\"top\":true}", port);
        Wait.until(() -> sent.size() == 1);
        assertEquals(".promo { display: none !important; }", sent.get(0).getString("hidingStyles"));
    }

    @Test
    public void emptyOrHtmlListsAreRefused() throws Exception {
        // A body that starts as HTML is refused, so no engine is built and no custom.txt is saved.
        FilterEngineManager manager = start("\n<!DOCTYPE html><html><body>Not found</body></html>");
        assertNull(manager.engine);
        File lists = new File(RuntimeEnvironment.getApplication().getFilesDir(), "adblock/lists");
        assertFalse(new File(lists, "custom.txt").exists());

        // An empty body is refused too, so a forced refresh returns false and leaves both the
        // engine and the file absent.
        server.put("/list.txt", "text/plain", "");
        assertFalse(manager.refreshLists(null, true));
        assertNull(manager.engine);
        assertFalse(new File(lists, "custom.txt").exists());
    }
}
