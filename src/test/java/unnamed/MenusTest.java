/*
 * Runs the browser's MainActivity under Robolectric against a local TestServer and drives its
 * menus by clicking real views: the phone main menu's rows, the TV bar's popup menu and buttons,
 * the back key, and the per-host site panel and phone site sheet that set ad blocking, player and
 * zoom. After each click a test either idles the main looper with frame() for posted steps and
 * animations, or polls with Wait.until where work finishes elsewhere, such as database writes and
 * page loads. Choices are checked both on screen and through stored state (HostSettings, the
 * favorites DAO, the web engine), so a setting must actually be saved and applied, not just shown.
 * Several tests use the television qualifier, which gives the TV bar and popup menu instead of the
 * phone bar and sheets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylador.tvwebbrowser.TVBro;
import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.ActionBar;
import com.sylador.tvwebbrowser.activity.main.view.PhoneActionsSheet;
import com.sylador.tvwebbrowser.activity.main.view.PhoneMenuSheet;
import com.sylador.tvwebbrowser.activity.main.view.PopupMenuView;
import com.sylador.tvwebbrowser.activity.main.view.SitePanelView;
import com.sylador.tvwebbrowser.activity.main.view.SiteSettingsView;
import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Menus and site settings, opened from MainActivity's bars. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    /** Lets posted steps and 200 ms animations end. */
    private static void frame() {
        // Half a second leaves margin beyond the 200 ms animations, so visibility checks after a
        // click see the end state.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @SuppressWarnings("unchecked")
    private static List<String> bookmarked(MainActivity activity) {
        // Reads bookmarks straight from the database so the test does not depend on any bookmark
        // view.
        ItemDao dao = AppDatabase.get(activity).favoritesDao();
        List<BookmarkItem> items;
        try {
            // getAll is a suspend function; runBlocking supplies its continuation from Java, and
            // its Object result needs the unchecked cast.
            items = (List<BookmarkItem>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> dao.getAll(false, continuation));
        } catch (InterruptedException e) {
            // An interrupted wait becomes a test failure rather than a checked exception on every
            // caller.
            throw new AssertionError(e);
        }
        List<String> urls = new ArrayList<>();
        // Only the URLs are compared, so titles and other bookmark fields do not matter here.
        for (BookmarkItem item : items) {
            urls.add(item.url);
        }
        return urls;
    }

    /** Opens the phone main menu from its bar and clicks row. */
    private static PhoneMenuSheet choose(MainActivity activity, int rowId) {
        // Every row chosen through here must hide the sheet after its click, since the helper
        // asserts GONE for each one.
        activity.screen.holder.phoneBar.views.menuButton.performClick();
        frame();
        PhoneMenuSheet sheet = activity.screen.menus().getMenuSheet();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        sheet.findViewById(rowId).performClick();
        frame();
        assertEquals(View.GONE, sheet.getVisibility());
        return sheet;
    }

    @Test
    public void theMainMenuRowsDoTheirActions() throws Exception {
        // try-with-resources shuts the server down even when an assertion fails.
        try (TestServer server = new TestServer()) {
            String home = server.page("/home", "Home", "");
            String next = server.page("/next", "Next", "");
            MainActivity activity = Browser.start(server, home);
            ScreenController screen = activity.screen;

            // The new-tab row adds a second tab, which loads the home page.
            choose(activity, ViewIds.llNewTab);
            assertEquals(2, screen.tabsModel.tabs.size());
            Browser.loaded(activity, home);
            screen.tabsModel.navigate(next);
            Browser.loaded(activity, next);
            // Going back to home first gives the forward row somewhere to go: it must return to
            // next.
            screen.tabsModel.goBack();
            Browser.loaded(activity, home);
            choose(activity, ViewIds.llForward);
            Browser.loaded(activity, next);

            // The bookmark row saves the current page, next; the write lands asynchronously, so
            // the test polls the database.
            PhoneMenuSheet sheet = choose(activity, ViewIds.llBookmark);
            Wait.until(() -> bookmarked(activity).contains(next));
            // Reopening the menu is needed to see the row's label switch to Bookmarked and the row
            // become activated.
            activity.screen.holder.phoneBar.views.menuButton.performClick();
            Wait.until(() -> "Bookmarked".equals(sheet.views.tvBookmark.getText().toString()));
            assertTrue(sheet.views.bookmarkRow.isActivated());
            // Back hides the menu; the row then removes the bookmark.
            activity.getOnBackPressedDispatcher().onBackPressed();
            frame();
            assertEquals(View.GONE, sheet.getVisibility());
            // With the page already bookmarked, the same row removes the bookmark.
            choose(activity, ViewIds.llBookmark);
            Wait.until(() -> !bookmarked(activity).contains(next));

            // Incognito toggles both the app-wide flag and the row's activated state; a second
            // click turns it off.
            choose(activity, ViewIds.llIncognito);
            assertTrue(TVBro.instance.isIncognito());
            assertTrue(sheet.views.incognitoRow.isActivated());
            choose(activity, ViewIds.llIncognito);
            assertFalse(TVBro.instance.isIncognito());

            // Each of these rows must open its screen; the bookmarks screen appears
            // asynchronously, hence the wait.
            choose(activity, ViewIds.llFindInPage);
            assertEquals(View.VISIBLE, screen.holder.phoneFindBar.getVisibility());
            choose(activity, ViewIds.llHistory);
            assertEquals(View.VISIBLE, screen.phoneHistory.getVisibility());
            choose(activity, ViewIds.llBookmarks);
            Wait.until(() -> screen.phoneBookmarks.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    @Config(qualifiers = "television")
    public void aPopupMenuDimsItsDisabledItems() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            // The popup menu comes with the screen.
            activity.screen.menus().getSitePanel();
            PopupMenuView menu = activity.screen.popupMenu;
            List<String> chosen = new ArrayList<>();
            List<PopupMenuItem> items = new ArrayList<>();
            // The two items differ in their third argument; the false one is the row the test
            // expects dimmed and inert.
            items.add(new PopupMenuItem(DrawableIds.ic_new_tab, "Open", true, null, () -> chosen.add("open"), 8));
            items.add(new PopupMenuItem(DrawableIds.ic_delete, "Delete", false, null, () -> chosen.add("delete"), 8));
            // The menu is anchored at the bar's site button.
            PopupMenuView.show(menu, activity.screen.holder.bar.getSiteButton(), items, null, 0, null, 0, 248);

            ViewGroup rows = menu.binding.llMenu;
            assertTrue(menu.isOpen());
            // Two items give three children: Open at index 0, Delete at index 2 and one other
            // child between them.
            assertEquals(3, rows.getChildCount());
            assertEquals("Delete", ((TextView) rows.getChildAt(2).findViewById(ViewIds.tvLabel)).getText().toString());
            assertEquals(1f, rows.getChildAt(0).getAlpha(), 0f);
            // The dimmed row is drawn at alpha 0.4 against 1 for the enabled one.
            assertEquals(0.4f, rows.getChildAt(2).getAlpha(), 0f);
            // Clicking the dimmed row must neither close the menu nor run its action.
            rows.getChildAt(2).performClick();
            assertTrue(menu.isOpen());
            // Clicking the enabled row closes the menu and runs only its own action.
            rows.getChildAt(0).performClick();
            assertFalse(menu.isOpen());
            assertEquals(List.of("open"), chosen);
        }
    }

    /** Chooses the popup menu row labelled label. */
    private static void pick(PopupMenuView menu, String label) {
        // Searches the popup menu's row container.
        pick(menu.binding.llMenu, label);
    }

    /** Clicks the row labelled label among rows (a popup menu's, the player menu's). */
    static void pick(ViewGroup rows, String label) {
        // Searches the rows in order and clicks the first whose tvLabel text equals label; rows
        // without a tvLabel are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(ViewIds.tvLabel);
            if (text != null && label.equals(text.getText().toString())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        // Fails with the missing label named rather than passing silently.
        throw new AssertionError("no row " + label);
    }

    @Test
    @Config(qualifiers = "television")
    public void theTvBarsButtonsOpenTheMoreMenusScreensDownloadsAndBookmarks() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            ActionBar bar = activity.screen.holder.bar;
            // The More button opens the popup menu; its History entry opens the history view,
            // which back then closes.
            bar.getMoreButton().performClick();
            pick(activity.screen.popupMenu, "History");
            assertTrue(activity.screen.historyView.isOpen());
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertFalse(activity.screen.historyView.isOpen());
            bar.getMoreButton().performClick();
            pick(activity.screen.popupMenu, "Settings");
            // Settings opens as a visible view; after back, frame() lets it finish closing before
            // the next button is clicked.
            assertEquals(View.VISIBLE, activity.screen.settingsView.getVisibility());
            activity.getOnBackPressedDispatcher().onBackPressed();
            frame();

            bar.getDownloadsButton().performClick();
            // The downloads and bookmarks views open asynchronously, so the test polls for each.
            Wait.until(() -> activity.screen.downloadsView.isOpen());
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertFalse(activity.screen.downloadsView.isOpen());
            bar.getFavoritesButton().performClick();
            Wait.until(() -> activity.screen.bookmarksPanel.isOpen());
            // The bookmarks panel must enable its back callback while open, so the back key
            // reaches it.
            assertTrue(activity.screen.bookmarksPanel.backCallback.isEnabled());
        }
    }

    @Test
    @Config(qualifiers = "television")
    public void theBackKeyClosesTheMoreMenuAndTheSitePanelAboveIt() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            // Back must close the More popup by itself.
            activity.screen.holder.bar.getMoreButton().performClick();
            PopupMenuView popup = activity.screen.popupMenu;
            assertTrue(popup.isOpen());
            NavigationTest.pressBack(activity);
            assertFalse(popup.isOpen());

            // The player row opens a popup above the site panel; each back press must close only
            // the topmost layer.
            activity.screen.holder.bar.getSiteButton().performClick();
            SitePanelView panel = activity.screen.menus().getSitePanel();
            ((SiteSettingsView) panel.getPanel()).playerRow.performClick();
            NavigationTest.pressBack(activity);
            assertFalse(popup.isOpen());
            assertTrue(panel.isOpen());
            NavigationTest.pressBack(activity);
            assertFalse(panel.isOpen());
            // Back must not fall through to finishing the activity once both layers are closed.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    @Config(qualifiers = "television")
    public void theSitePanelKeepsAdBlockingPlayerAndZoomForItsHost() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            // The same server reached as localhost gives a second host with its own settings.
            String other = server.page("/other", "Other", "").replace("127.0.0.1", "localhost");
            View siteButton = activity.screen.holder.bar.getSiteButton();
            siteButton.performClick();
            ScreenMenus menus = activity.screen.menus();
            SiteSettingsView settings = (SiteSettingsView) menus.getSitePanel().getPanel();
            PopupMenuView popup = activity.screen.popupMenu;
            assertTrue(menus.getSitePanel().isOpen());
            // The panel shows the host of the page currently open.
            assertEquals("127.0.0.1", settings.hostText.getText().toString());

            // Ad blocking starts On for a new host; one click turns it Off.
            settings.adBlockRow.performClick();
            assertEquals("Off", settings.adBlockText.getText().toString());
            settings.playerRow.performClick();
            assertTrue(popup.isOpen());
            // Picking an entry closes the popup and the row shows the choice.
            pick(popup, "Built-in player");
            assertFalse(popup.isOpen());
            settings.zoomRow.performClick();
            pick(popup, "150%");
            assertEquals("Built-in player", settings.playerText.getText().toString());
            assertEquals("150%", settings.zoomText.getText().toString());

            // A fresh HostSettings reads the stored values, proving the choices were saved and not
            // just shown.
            HostSettings kept = new HostSettings(activity, TVBro.instance.component);
            assertFalse(kept.isAdBlockEnabled("127.0.0.1"));
            assertEquals(Boolean.TRUE, kept.getBuiltInPlayer("127.0.0.1"));
            assertEquals(Integer.valueOf(150), kept.getPageZoom("127.0.0.1"));

            // Another site keeps its defaults.
            menus.getSitePanel().hide();
            activity.screen.tabsModel.navigate(other);
            Browser.loaded(activity, other);
            siteButton.performClick();
            // The same settings view now shows the new host with ad blocking On, player Default
            // and zoom 100%.
            assertEquals("localhost", settings.hostText.getText().toString());
            assertEquals("On", settings.adBlockText.getText().toString());
            assertEquals("Default", settings.playerText.getText().toString());
            assertEquals("100%", settings.zoomText.getText().toString());
            assertTrue(kept.isAdBlockEnabled("localhost"));
            // No stored zoom is null, which the panel shows as 100%.
            assertNull(kept.getPageZoom("localhost"));

            // Choosing the default forgets the choice.
            settings.playerRow.performClick();
            // Setting Site player and then Default checks that Default clears the stored choice to
            // null rather than storing a value.
            pick(popup, "Site player");
            settings.playerRow.performClick();
            pick(popup, "Default");
            assertNull(menus.hostSettings.getBuiltInPlayer("localhost"));
        }
    }

    @Test
    @Config(qualifiers = "television")
    public void aZoomChosenForTheSiteReachesTheOpenPage() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            // The page's engine is cast to GeckoWebEngine to read back the zoom it applied.
            GeckoWebEngine engine = (GeckoWebEngine) Browser.current(activity).webEngine;
            activity.screen.holder.bar.getSiteButton().performClick();
            SiteSettingsView settings = (SiteSettingsView) activity.screen.menus().getSitePanel().getPanel();
            // Ending at 100% checks that returning to the default zoom also reaches the page.
            for (String zoom : new String[] {"150%", "75%", "100%"}) {
                settings.zoomRow.performClick();
                pick(activity.screen.popupMenu, zoom);
                // The engine's zoom reply, plus a percent sign, must equal the label just picked,
                // right after the pick returns.
                assertEquals(zoom, engine.getZoomReply().getFirst() + "%");
            }
        }
    }

    @Test
    public void thePhoneSiteSheetOffersChoicesInTheActionsSheet() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            // On phone the site button opens a site sheet rather than the TV panel.
            activity.screen.holder.phoneBar.views.siteButton.performClick();
            frame();
            ScreenMenus menus = activity.screen.menus();
            assertEquals(View.VISIBLE, menus.getSiteSheet().getVisibility());
            SiteSettingsView settings = menus.getSiteSheet().getSiteSettings();
            // The zoom row opens the actions sheet instead of a popup menu.
            settings.zoomRow.performClick();
            frame();

            PhoneActionsSheet actions = menus.getActionsSheet();
            assertEquals(View.VISIBLE, actions.getVisibility());
            // The sheet is titled Zoom and hides its caption.
            assertEquals("Zoom", actions.views.tvTitle.getText().toString());
            assertEquals(View.GONE, actions.views.tvCaption.getVisibility());
            ViewGroup rows = actions.views.llItems;
            // The sheet lists one row per entry in ZOOMS.
            assertEquals(SiteSettingsView.ZOOMS.length, rows.getChildCount());
            // Only the current choice, 100%, shows its check.
            assertEquals(View.VISIBLE, rows.getChildAt(5).findViewById(ViewIds.ivIcon).getVisibility());
            assertEquals(View.INVISIBLE, rows.getChildAt(6).findViewById(ViewIds.ivIcon).getVisibility());
            // Row 6 is 110%; picking it hides the sheet, stores 110 for the host and updates the
            // zoom label.
            rows.getChildAt(6).performClick();
            frame();
            assertEquals(View.GONE, actions.getVisibility());
            assertEquals(Integer.valueOf(110), menus.hostSettings.getPageZoom("127.0.0.1"));
            assertEquals("110%", settings.zoomText.getText().toString());

            // Back then closes the site sheet itself.
            activity.getOnBackPressedDispatcher().onBackPressed();
            frame();
            assertEquals(View.GONE, menus.getSiteSheet().getVisibility());
        }
    }
}
