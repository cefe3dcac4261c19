/*
 * Robolectric tests, run with the television qualifier, that drive the tab strip against a
 * loopback TestServer. Each test starts a MainActivity on a served home page. It then clicks,
 * focuses or long-presses children of the strip and reads the tabs model, the address field or the
 * content view. The strip holds one child per tab in order, and its last child opens a new tab, so
 * with n tabs index n is that opener. The tests rely on this when they pick indices. The bookmark
 * test instead checks the home-screen channel rows that the activity writes through the content
 * resolver.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.tv.TvContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sylador.tvwebbrowser.TVBro;
import com.sylador.tvwebbrowser.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.annotation.Config;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TabsTest {
    @Test
    public void tabStripOpensSwitchesAndOpensIncognitoTabs() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            ViewGroup strip = activity.screen.holder.tabsView;
            // Kept to compare identity later: switching back must show this same tab object.
            WebTab first = Browser.current(activity);
            // The flag is set before the opener is clicked, so only the new tab is incognito and
            // the first tab, opened before, stays normal.
            TVBro.instance.incognito = true;
            // With one tab open, the last child is the opener at index 1.
            strip.getChildAt(strip.getChildCount() - 1).performClick();
            WebTab second = Browser.current(activity);

            assertEquals(2, activity.getTabsModel().tabs.size());
            assertTrue(second.incognito);
            assertFalse(first.incognito);
            strip.getChildAt(0).performClick();
            assertSame(first, Browser.current(activity));
            // The shown tab's engine view must be the one the content view holds, so a switch
            // swaps the page view too.
            assertSame(first.webEngine.getView(), activity.screen.holder.contentView.getChildAt(0));
            assertTrue(strip.getChildAt(0).isActivated());
            // TVBro.instance is shared by all tests in the run, so the flag is set back to off
            // before leaving.
            TVBro.instance.incognito = false;
        }
    }

    @Test
    public void eachTabShowsItsOwnAddressAfterASwitch() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            ViewGroup strip = activity.screen.holder.tabsView;
            EditText field = activity.screen.holder.bar.addressField;
            type(activity, server.page("/p2", "P2", ""));
            strip.getChildAt(1).requestFocus();
            // With one tab, index 1 is the opener, so this opens a second tab, which loads the
            // home page and is shown.
            strip.getChildAt(1).performClick();
            Browser.loaded(activity, server.url("/home"));
            assertEquals(server.url("/home"), field.getText().toString());
            type(activity, server.page("/p3", "P3", ""));

            strip.getChildAt(0).requestFocus();
            // Index 0 is the first tab, and the field must switch to its address rather than keep
            // the one typed last.
            strip.getChildAt(0).performClick();
            assertEquals(server.url("/p2"), field.getText().toString());
            // The focus stays in the strip, on the tab now shown.
            assertTrue(strip.getChildAt(0).isFocused());
            // With two tabs, index 1 is now the second tab rather than the opener, so this
            // switches back to /p3.
            strip.getChildAt(1).performClick();
            assertEquals(server.url("/p3"), field.getText().toString());
        }
    }

    /** Opens url by typing it in the TV address field. */
    private static void type(MainActivity activity, String url) {
        Browser.typeInActionBar(activity, url);
        Browser.loaded(activity, url);
    }

    @Test
    public void tabMenuMovesClosesAndOpensTabs() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            ViewGroup strip = activity.screen.holder.tabsView;
            // Each click hits the opener, which sits just after the last tab, giving three tabs a,
            // b and c.
            strip.getChildAt(1).performClick();
            strip.getChildAt(2).performClick();
            TabList tabs = activity.getTabsModel().tabs;
            WebTab a = tabs.get(0);
            WebTab b = tabs.get(1);
            WebTab c = tabs.get(2);

            menu(activity, 0, ViewIds.llMoveRight);
            assertEquals(java.util.List.of(b, a, c), tabs);
            // The moved tab keeps the focus in the rebuilt strip.
            Wait.until(() -> strip.findViewWithTag(a).isFocused());
            // b is now first, and moving the first tab left leaves the order as it was.
            menu(activity, 0, ViewIds.llMoveLeft);
            assertEquals(java.util.List.of(b, a, c), tabs);
            // Closing c, the last tab, leaves a shown.
            menu(activity, 2, ViewIds.llCloseTab);
            assertEquals(java.util.List.of(b, a), tabs);
            assertSame(a, Browser.current(activity));
            // The new tab goes in right after b, at index 1, and is shown.
            menu(activity, 0, ViewIds.llNewTabToTheRight);
            assertEquals(3, tabs.size());
            assertSame(tabs.get(1), Browser.current(activity));
            // Keeping only the tab at index 1 leaves one tab, and the menu closes after its
            // action.
            menu(activity, 1, ViewIds.llCloseOtherTabs);
            assertEquals(1, tabs.size());
            assertEquals(View.GONE, activity.screen.holder.tabMenu.getVisibility());
        }
    }

    /** Opens the tab menu of the strip's tab at index and clicks row. */
    private static void menu(MainActivity activity, int index, int row) {
        activity.screen.holder.tabsView.getChildAt(index).performLongClick();
        // Fails here if the long click opened no menu, before any row is clicked.
        assertTrue(activity.screen.holder.tabMenu.isOpen());
        activity.screen.holder.tabMenu.findViewById(row).performClick();
    }

    @Test
    public void homeScreenChannelListsTheBookmarks() throws Exception {
        try (TestServer server = new TestServer()) {
            // The bookmark is stored before the activity starts, so the channel is built with it.
            BookmarkItem item = new BookmarkItem();
            item.title = "Saved";
            item.url = server.url("/saved");
            ItemDao dao = AppDatabase.get(RuntimeEnvironment.getApplication()).favoritesDao();
            // insert suspends, so from Java it is called inside runBlocking with the continuation
            // passed as its last argument.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> dao.insert(item, continuation));
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            ShadowContentResolver resolver = Shadows.shadowOf(activity.getContentResolver());
            // The preview program may be written after start returns, so the recorded inserts are
            // polled until one targets the preview-programs URI.
            Wait.until(() -> resolver.getInsertStatements().stream()
                    .anyMatch(s -> s.getUri().equals(TvContract.PreviewPrograms.CONTENT_URI)));
            ShadowContentResolver.InsertStatement program = resolver.getInsertStatements().stream()
                    .filter(s -> s.getUri().equals(TvContract.PreviewPrograms.CONTENT_URI)).findFirst().get();
            assertEquals("Saved", program.getContentValues().getAsString(TvContract.PreviewPrograms.COLUMN_TITLE));
            // The program's intent is stored as a URI string, and parsing it back with the intent
            // scheme must give the bookmark's URL as its data.
            Intent open = Intent.parseUri(program.getContentValues().getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI), Intent.URI_INTENT_SCHEME);
            assertEquals(item.url, open.getDataString());
            // The program opens its page.
            server.page("/saved", "Saved page", "");
            // Launching a new activity with that intent must load the bookmarked page.
            MainActivity opened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
            Browser.loaded(opened, item.url);
        }
    }
}
