/*
 * Checks favicon handling across FaviconLoader, its disk store and the lists that show icons:
 * which of a page's icons is fetched, where it is kept, how a failing host is remembered, and how
 * icon attributes are parsed. Pages and icons come from a TestServer on 127.0.0.1. png builds
 * blank square PNGs, so each icon can be told apart by its width. The before-method empties the
 * loader's memory cache and failure map, because each test expects to start with neither.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.TVBro;
import com.sylador.tvwebbrowser.activity.main.MainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class FaviconsTest {
    private static final String HOST = "127.0.0.1";

    @Before
    public void forgetIcons() {
        // The loader lives as long as the process; every test serves its own icons on one host.
        FaviconLoader.INSTANCE.getMemoryCache().evictAll();
        FaviconLoader.INSTANCE.getFailedAt().clear();
    }

    @Test
    public void tabShowsThePagesLargestIconKeptOnDisk() throws Exception {
        try (TestServer server = new TestServer()) {
            server.put("/small.png", "image/png", png(16));
            server.put("/large.png", "image/png", png(96));
            server.put("/logo", "image/svg+xml", "<svg/>");
            // The 96x96 link names its file relatively, so it resolves against /home. The SVG
            // claims 512x512.
            String home = server.put("/home", "text/html", "<html><head><title>Icons</title>"
                    + "<link rel=icon sizes=16x16 href=/small.png><link rel=\"shortcut icon\" sizes=\"96x96\" href=\"large.png\">"
                    + "<link rel=icon type=image/svg+xml sizes=512x512 href=/logo></head></html>");
            MainActivity activity = Browser.start(server, home);
            TextView tab = (TextView) activity.screen.holder.tabsView.getChildAt(0);
            // The tab shows the icon as its left compound drawable, which is set once the icon
            // loads.
            Wait.until(() -> tab.getCompoundDrawables()[0] != null);

            assertEquals(96, ((BitmapDrawable) tab.getCompoundDrawables()[0]).getBitmap().getWidth());
            // Only the 96 pixel icon is fetched, so neither the smaller PNG nor the SVG with the
            // larger declared size is requested.
            assertEquals(0, server.hits("/small.png") + server.hits("/logo"));
            // The icon is saved in the icon directory under the file name the disk store derives
            // for the host.
            File stored = new File(FaviconLoader.INSTANCE.getIconDirectory(), new DiskStoreImpl().getFileName(HOST));
            assertTrue(stored.isFile());
        }
    }

    @Test
    public void pageWithoutIconsGetsFaviconIcoKeptInMemoryOnlyInAPrivateTab() throws Exception {
        // Set before the page loads, so the loader works in private mode from the start. It is
        // reset in finally because the flag outlives the test.
        TVBro.instance.incognito = true;
        try (TestServer server = new TestServer()) {
            // With no icon link on the page, the loader falls back to the host's /favicon.ico.
            server.put("/favicon.ico", "image/png", png(32));
            String home = server.page("/home", "Plain", "");
            Browser.start(server, home);
            Wait.until(() -> FaviconLoader.cached(home) != null);

            assertEquals(32, FaviconLoader.cached(home).getWidth());
            // The test reads a null file name as nothing stored on disk for the host, so the icon
            // lives only in the memory cache.
            assertNull(new DiskStoreImpl().getFileName(HOST));
        } finally {
            TVBro.instance.incognito = false;
        }
    }

    @Test
    public void missingIconGivesNoneAndIsNotFetchedAgain() throws Exception {
        try (TestServer server = new TestServer()) {
            String home = server.put("/home", "text/html", "<title>Gone</title><link rel=icon href=/gone.png>");
            Browser.start(server, home);
            Wait.until(() -> FaviconLoader.INSTANCE.getFailedAt().containsKey(HOST));

            // runBlocking supplies the continuation for calling the suspend discover from Java.
            Object again = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FaviconLoader.INSTANCE.discover(home, continuation));
            assertNull(again);
            // discover gives null on this second call. Each path was requested only once in all,
            // so the failure mark stops a second fetch.
            assertEquals(1, server.hits("/gone.png"));
            assertEquals(1, server.hits("/favicon.ico"));
        }
    }

    @Test
    public void bookmarkAndHistoryRowsShowEachSitesIconOrThePlaceholder() throws Exception {
        try (TestServer server = new TestServer()) {
            server.put("/a.png", "image/png", png(40));
            server.put("/b.png", "image/png", png(20));
            String red = server.put("/red", "text/html", "<title>Red</title><link rel=icon href=/a.png>");
            // The same server under two more loopback hosts: one names its own icon, one has none.
            String blue = server.put("/blue", "text/html", "<title>Blue</title><link rel=icon href=/b.png>").replace(HOST, "localhost");
            String plain = server.page("/plain", "Plain", "").replace(HOST, "127.1");
            MainActivity activity = Browser.start(server, red);
            ScreenController screen = activity.screen;
            for (String page : new String[] {red, blue, plain}) {
                // Reference comparison is enough, because the loop walks the same three strings
                // and red was already loaded by start.
                if (page != red) {
                    screen.openUrl(page);
                    Browser.loaded(activity, page);
                }
                screen.showBookmarks();
                // Each pass clicks the bookmarks panel's current-page row for the loaded page. The
                // expected map below needs a row for each of the three titles.
                screen.bookmarksPanel.views.currentPageRow.performClick();
            }
            // Red's icon is 40 wide and Blue's is 20. Plain has no icon, so it must show the
            // placeholder.
            Map<String, Object> expected = Map.of("Red", 40, "Blue", 20, "Plain", "placeholder");
            Wait.until(() -> expected.equals(icons(screen.bookmarksPanel.views.itemsList)));
            screen.showHistory();
            Wait.until(() -> expected.equals(icons(screen.historyView.viewHolder.rvItems)));
            // The icon URL is also kept per host in the host settings, here for localhost.
            assertTrue(TVBro.instance.component.hostSettings.getFavicon("localhost").endsWith("/b.png"));
        }
    }

    /** The icon of each row in list by its title: the width of the site's icon, or the placeholder. */
    private static Map<String, Object> icons(RecyclerView list) {
        Map<String, Object> icons = new HashMap<>();
        // Drawables from one resource share a ConstantState, so an identity comparison tells the
        // placeholder apart from a fetched bitmap.
        Drawable.ConstantState placeholder = list.getContext().getDrawable(DrawableIds.ic_globe).getConstantState();
        // Only laid-out children are read, and rows without an icon view are skipped, so the map
        // holds just the visible item rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ImageView icon = row.findViewById(ViewIds.ivIcon);
            if (icon != null) {
                Drawable shown = icon.getDrawable();
                icons.put(((TextView) row.findViewById(ViewIds.tvTitle)).getText().toString(),
                        shown.getConstantState() == placeholder ? "placeholder" : ((BitmapDrawable) shown).getBitmap().getWidth());
            }
        }
        return icons;
    }

    @Test
    public void iconSizesAndTypesAreReadFromTheirAttributesAndNames() throws Exception {
        // The sizes " any 40x40 48X10 0x99 " give 48 by 10. "any" is skipped, X is read in either
        // case, and 48X10 is kept over 40x40 although its area is smaller. The href is resolved
        // against the base URL.
        ImageResource icon = new ImageResource("a/b.JPEG", null, "icon", " any 40x40 48X10 0x99 ", new java.net.URL("http://h/p/"), 32);

        assertEquals("http://h/p/a/b.JPEG", icon.url);
        // The type follows the file extension regardless of its case.
        assertEquals("image/jpeg", icon.mimeType);
        assertEquals(ImageType.LINK, icon.type);
        assertEquals(48, icon.width);
        assertEquals(10, icon.height);
    }

    /** A PNG of size by size pixels. */
    static byte[] png(int size) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new ARGB image is fully transparent, and only its size matters here.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }
}
