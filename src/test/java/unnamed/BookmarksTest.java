/*
 * Drives the TV bookmarks panel of MainActivity under Robolectric, against a loopback page server
 * and an in-memory Downloads provider, and checks each action both on screen and in the favorites
 * database. Setup stores the server's home page in the settings before the activity starts, waits
 * for that tab, then opens the panel. Helpers read the store through blocking coroutine calls and
 * read the panel through its adapter and popup menu. Every action is followed by a wait until
 * store and screen agree, so assertions do not race the asynchronous store. The size checks assume
 * each test starts from an empty store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.BookmarksPanelView;
import com.sylador.tvwebbrowser.widgets.NotificationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Bookmarks: the TV bookmarks panel opened from MainActivity on a loopback home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class BookmarksTest {
    /**
     * Serves the home page and every address the tests store or import; it is closed after each
     * test.
     */
    private TestServer server;
    /**
     * Full URL of the /home page titled "Loopback Home", the page that addCurrentPage bookmarks.
     */
    private String home;
    private MainActivity activity;
    private BookmarksPanelView panel;

    /** The device's Downloads collection as the media store keeps it: rows of an id, a name, a type and a file. */
    public static final class Downloads extends ContentProvider {
        /**
         * Each row is {id, display name, MIME type, backing File}; the id is one more than the
         * row's index, which openFile relies on.
         */
        final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns only the rows whose MIME type equals the first selection argument, as id
            // then name, so a query must pass one argument and its projection must name exactly
            // two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                if (row[2].equals(args[0])) {
                    cursor.addRow(new Object[]{row[0], row[1]});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids start at 1: the first insert gets id 1, the file "download1" in the cache dir
            // and a URI ending in /1.
            long id = rows.size() + 1;
            rows.add(new Object[]{id, values.getAsString(MediaStore.Downloads.DISPLAY_NAME), values.getAsString(MediaStore.Downloads.MIME_TYPE),
                    new File(getContext().getCacheDir(), "download" + id)});
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Maps the URI's id back to its row, e.g. id 1 to index 0; opening for reading
                // before anything was written finds no file, and the AssertionError fails the
                // test.
                return ParcelFileDescriptor.open((File) rows.get((int) ContentUris.parseId(uri) - 1)[3], ParcelFileDescriptor.parseMode(mode));
            } catch (java.io.FileNotFoundException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            // Every row is reported as HTML whatever the URI.
            return "text/html";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void openPanel() throws Exception {
        // Registered first, so the app's Downloads queries and writes land in the in-memory rows.
        Robolectric.setupContentProvider(Downloads.class, MediaStore.AUTHORITY);
        server = new TestServer();
        home = server.page("/home", "Loopback Home", "hello");
        // Committed synchronously before the activity is built, so MainActivity opens this page as
        // its first tab.
        AppSettings.Companion.get(RuntimeEnvironment.getApplication()).prefs.edit()
                .putString(SettingKey.HOME_PAGE_URL.name(), home).commit();
        activity = Robolectric.setupActivity(MainActivity.class);
        // The panel opens only after the page has loaded with its title, so the current-page row
        // has a title and URL to show.
        Wait.until(() -> activity.screen.shownTab() != null && "Loopback Home".equals(activity.screen.shownTab().title));
        activity.screen.showBookmarks();
        panel = activity.screen.bookmarksPanel;
        // Lets the panel's queued loading and layout run before the test body.
        frame();
    }

    @After
    public void stop() {
        // Frees the server's port after each test.
        server.close();
    }

    private static void frame() {
        // Runs the main-looper tasks due within the next 100 ms of Robolectric's clock; called
        // after clicks so that posted UI work and layout happen.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @SuppressWarnings("unchecked")
    private List<BookmarkItem> stored() {
        ItemDao dao = AppDatabase.get(RuntimeEnvironment.getApplication()).favoritesDao();
        try {
            // Blocks the test thread until the suspend DAO call getAll(false, …) completes,
            // bridging it from Java by handing it runBlocking's continuation; the untyped result
            // is cast to the list.
            return (List<BookmarkItem>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> dao.getAll(false, continuation));
        } catch (InterruptedException e) {
            // runBlocking declares InterruptedException; an interruption fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first stored item with exactly this title in DAO order, or null, which the wait
     * conditions read as not saved yet.
     */
    private BookmarkItem stored(String title) {
        for (BookmarkItem item : stored()) {
            if (title.equals(item.title)) {
                return item;
            }
        }
        return null;
    }

    private List<String> shown() {
        List<String> titles = new ArrayList<>();
        // Titles in adapter order, the on-screen order that the list assertions compare against.
        for (BookmarkFolder row : panel.adapter.items) {
            titles.add(row.item.title);
        }
        return titles;
    }

    private View row(String title) {
        // The row must be in the adapter and then laid out by frame() before
        // findViewHolderForAdapterPosition can return a holder; with duplicate titles the first
        // position is used.
        Wait.until(() -> shown().contains(title));
        frame();
        return panel.views.itemsList.findViewHolderForAdapterPosition(shown().indexOf(title)).itemView;
    }

    private View menuItem(String label) {
        LinearLayout menu = activity.screen.popupMenu.binding.llMenu;
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Popup rows without a tvLabel child are skipped; labels must match exactly, including
            // case.
            TextView text = menu.getChildAt(i).findViewById(ViewIds.tvLabel);
            if (text != null && text.getText().toString().equals(label)) {
                return menu.getChildAt(i);
            }
        }
        return null;
    }

    private void choose(String label) {
        // The popup is built asynchronously, so the item is awaited before it is looked up again
        // and clicked.
        Wait.until(() -> menuItem(label) != null);
        menuItem(label).performClick();
        frame();
    }

    private void addCurrentPage() {
        // Waits on the count rising by one, not just on the title: with 1 stored item, the click
        // must bring it to 2.
        int before = stored().size();
        panel.views.currentPageRow.performClick();
        Wait.until(() -> stored().size() == before + 1 && shown().contains("Loopback Home"));
    }

    private void newFolder(String name) {
        panel.views.menuButton.performClick();
        choose("New folder");
        panel.views.nameInput.setText(name);
        panel.views.saveButton.performClick();
        // Returns only once the folder is both stored and listed.
        Wait.until(() -> stored(name) != null && shown().contains(name));
    }

    @Test
    public void addsTheCurrentPage() {
        addCurrentPage();
        BookmarkItem item = stored("Loopback Home");
        assertEquals(home, item.url);
        // A fresh bookmark sits at the root, whose parent id reads as 0.
        assertEquals(0L, BookmarkStore.parentIdOf(item));
        row("Loopback Home");
        assertEquals("Bookmark added", NotificationView.current.getText().toString());
        // After adding, the current-page row still shows the page's address.
        assertEquals(home, panel.views.currentPageUrl.getText().toString());
    }

    @Test
    public void listsFoldersAndOpensOne() {
        newFolder("News");
        row("News").performClick();
        // Opening a folder puts its name in the title; inside an empty folder the subtitle shows
        // the empty message and the current-page row is hidden.
        Wait.until(() -> "News".equals(panel.views.titleText.getText().toString()));
        assertTrue(shown().isEmpty());
        assertEquals("No bookmarks yet", panel.views.subtitleText.getText().toString());
        assertEquals(View.GONE, panel.views.currentPageRow.getVisibility());
        panel.views.backButton.performClick();
        // Back returns to the root, where the folder is the only row.
        Wait.until(() -> shown().equals(List.of("News")));
        assertEquals("Bookmarks", panel.views.titleText.getText().toString());
    }

    @Test
    public void editsNameAddressAndFolderButRefusesAnEmptyName() {
        newFolder("News");
        addCurrentPage();
        row("Loopback Home").performLongClick();
        choose("Edit");
        Wait.until(() -> panel.views.editor.getVisibility() == View.VISIBLE);
        // The folder button turns the list into a folder picker, so clicking the News row picks it
        // as the target instead of opening it.
        panel.views.folderButton.performClick();
        row("News").performClick();
        Wait.until(() -> "News".equals(panel.views.folderText.getText().toString()));
        // A name of only spaces counts as empty: saving sets an error and keeps the editor open.
        panel.views.nameInput.setText("  ");
        panel.views.saveButton.performClick();
        assertNotNull(panel.views.nameInput.getError());
        assertEquals(View.VISIBLE, panel.views.editor.getVisibility());
        panel.views.nameInput.setText("Renamed");
        panel.views.urlInput.setText(server.url("/other"));
        panel.views.saveButton.performClick();
        Wait.until(() -> stored("Renamed") != null);
        assertEquals(server.url("/other"), stored("Renamed").url);
        assertEquals(stored("News").id, (long) stored("Renamed").parent);
        // The edit changes the existing item in place, so the store still holds just the folder
        // and the bookmark.
        assertEquals(2, stored().size());
    }

    @Test
    public void deletesABookmarkAndAFolder() {
        addCurrentPage();
        newFolder("Old");
        row("Loopback Home").performLongClick();
        // The context menu's Delete removes the bookmark and leaves only the folder.
        choose("Delete");
        Wait.until(() -> stored().size() == 1 && shown().equals(List.of("Old")));
        row("Old").performLongClick();
        choose("Edit");
        // Folders are deleted from the editor's delete button, which shows when a folder is being
        // edited.
        Wait.until(() -> panel.views.deleteButton.getVisibility() == View.VISIBLE);
        panel.views.deleteButton.performClick();
        // With nothing left, the store and the list are both empty and the empty view shows.
        Wait.until(() -> stored().isEmpty() && shown().isEmpty() && panel.views.emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void movesABookmarkToAFolder() {
        newFolder("Later");
        addCurrentPage();
        row("Loopback Home").performLongClick();
        choose("Move to folder");
        // The move picker lists the root as "Bookmarks", followed by the folders.
        Wait.until(() -> shown().equals(List.of("Bookmarks", "Later")));
        row("Later").performClick();
        Wait.until(() -> stored("Loopback Home").parent == stored("Later").id);
        // The moved bookmark has left the root, so the root list holds only the folder.
        Wait.until(() -> shown().equals(List.of("Later")));
        assertEquals("Moved to Later", panel.views.statusText.getText().toString());
    }

    @Test
    public void searchesBookmarks() {
        addCurrentPage();
        newFolder("Loopback folder");
        panel.views.searchButton.performClick();
        // Opening search with no query lists only bookmarks, not folders, so "Loopback folder" is
        // absent.
        Wait.until(() -> panel.views.searchBar.getVisibility() == View.VISIBLE && shown().equals(List.of("Loopback Home")));
        // "loopback" matches both titles regardless of case, yet only the bookmark is listed
        // because folders are left out of results.
        panel.views.searchInput.setText("loopback");
        Wait.until(() -> shown().equals(List.of("Loopback Home")));
        // Queries also match addresses: "/home" appears only in the URL.
        panel.views.searchInput.setText("/home");
        Wait.until(() -> shown().equals(List.of("Loopback Home")));
        panel.views.searchInput.setText("absent");
        Wait.until(() -> shown().isEmpty() && "No bookmarks found".equals(panel.views.subtitleText.getText().toString()));
        panel.views.backButton.performClick();
        // Back closes the search bar and restores the root's two rows.
        Wait.until(() -> shown().size() == 2 && panel.views.searchBar.getVisibility() == View.GONE);
    }

    @Test
    public void importsAndExportsABookmarksFileOfTheDownloadsFolder() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Downloads.DISPLAY_NAME, "saved.html");
        values.put(MediaStore.Downloads.MIME_TYPE, "text/html");
        Uri saved = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(saved)) {
            // A Netscape bookmark file with a toolbar folder Bar holding "Site & A" and a nested
            // folder Work with "Site B", plus a second link to /a at the top level.
            out.write(("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<DL><p>\n"
                + "<DT><H3 PERSONAL_TOOLBAR_FOLDER=\"true\">Bar</H3>\n<DL><p>\n"
                + "<DT><A HREF=\"" + server.url("/a") + "\">Site &amp; A</A>\n"
                + "<DT><H3>Work</H3>\n<DL><p>\n<DT><A HREF=\"" + server.url("/b") + "\">Site B</A>\n</DL><p>\n"
                + "</DL><p>\n<DT><A HREF=\"" + server.url("/a") + "\">Site A again</A>\n</DL><p>\n").getBytes());
        }
        panel.views.menuButton.performClick();
        // The menu offers one import entry per HTML download, named after the file.
        choose("Import saved.html");
        // Three rows result: "Site & A", Work and "Site B"; Bar itself is not stored, and "Site A
        // again" is dropped because its address is already present.
        Wait.until(() -> stored().size() == 3);
        // The toolbar folder's contents are lifted to the root, and the &amp; entity is decoded in
        // the title.
        assertEquals(0L, BookmarkStore.parentIdOf(stored("Site & A")));
        assertEquals(0L, BookmarkStore.parentIdOf(stored("Work")));
        assertEquals(stored("Work").id, (long) stored("Site B").parent);
        // Only links are counted: two imported and the repeated /a skipped; folders don't count.
        Wait.until(() -> panel.views.statusText.getText().toString().equals("2 bookmarks imported, 1 skipped"));

        panel.views.menuButton.performClick();
        choose("Export bookmarks");
        Wait.until(() -> panel.views.statusText.getText().toString().equals("Bookmarks exported to bookmarks.html"));
        DownloadRepository downloads = AppDatabase.get(activity).downloadDao();
        // Reads the download records that withStatus returns for 3 to find the exported file.
        @SuppressWarnings("unchecked")
        List<DownloadInfo> done = (List<DownloadInfo>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> downloads.withStatus(3, continuation));
        assertEquals("bookmarks.html", done.get(0).filename);
        // The record's filepath holds a content URI into the provider, read back here.
        String text = new String(activity.getContentResolver().openInputStream(Uri.parse(done.get(0).filepath)).readAllBytes());
        // The export writes folders as H3 headings and escapes & again; the exported text is the
        // failure message.
        assertTrue(text, text.contains("<DT><H3>Work</H3>") && text.contains("\">Site &amp; A</A>") && text.contains(server.url("/b")));

        panel.views.menuButton.performClick();
        choose("Import bookmarks.html");
        // Re-importing the export adds nothing: both links are already stored, so both are skipped
        // and the store stays at 3.
        Wait.until(() -> panel.views.statusText.getText().toString().equals("0 bookmarks imported, 2 skipped"));
        assertEquals(3, stored().size());
        // The toolbar folder's link, now at the root, is known there.
        panel.views.menuButton.performClick();
        choose("Import saved.html");
        Wait.until(() -> panel.views.statusText.getText().toString().equals("0 bookmarks imported, 3 skipped"));
    }
}
