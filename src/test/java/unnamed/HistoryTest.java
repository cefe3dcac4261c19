/*
 * Checks the TV history screen against real visits. Before each test, MainActivity starts with a
 * loopback page as its home, two more pages are visited, and the history screen is opened once its
 * three entries are listed. Visits are counted straight from the database's history table through
 * a blocking coroutine call, so tests can wait for writes made off the main thread. Helpers find a
 * row's view by title and pick a long-press menu item by its label, idling the main looper between
 * steps so the list and the menu lay out. The server is closed after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** History: pages visited on a loopback server, then the TV history screen from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "television")
public class HistoryTest {
    private TestServer server;
    private MainActivity activity;
    private HistoryScreenView view;

    @Before
    public void visitPages() throws Exception {
        server = new TestServer();
        String home = server.page("/home", "Loopback Home", "hello");
        // The home page URL must be stored before the activity starts, because the start loads it.
        // commit writes synchronously, so the setting is in place first.
        AppSettings.Companion.get(RuntimeEnvironment.getApplication()).prefs.edit()
                .putString(SettingKey.HOME_PAGE_URL.name(), home).commit();
        activity = Robolectric.setupActivity(MainActivity.class);
        // Loading the home page adds the first entry; waiting for it keeps the later relative
        // counts exact.
        Wait.until(() -> historyCount() == 1);
        visit("/first", "First Page");
        visit("/second", "Second Page");
        activity.screen.showHistory();
        view = activity.screen.historyView;
        Wait.until(() -> view.adapter.historyEntries.size() == 3);
        frame();
    }

    @After
    public void stop() {
        server.close();
    }

    private void visit(String path, String title) {
        // Counts before opening, so the wait expects exactly one new entry per visit.
        int before = historyCount();
        activity.screen.openUrl(server.page(path, title, "text of " + title));
        Wait.until(() -> historyCount() == before + 1);
    }

    static int historyCount() {
        HistoryDao dao = AppDatabase.get(RuntimeEnvironment.getApplication()).historyDao();
        try {
            // dao.count is a suspend function, so Java calls it with the continuation inside
            // runBlocking. runBlocking returns Object, and the cast relies on count yielding an
            // Integer.
            return (Integer) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> dao.count(continuation));
        } catch (InterruptedException e) {
            // Interruption becomes an assertion failure, so callers need not declare it.
            throw new AssertionError(e);
        }
    }

    private static void frame() {
        // Runs main-thread tasks due within the next 100 ms, giving the list and the popup time to
        // bind and lay out.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        for (HistoryEntry entry : view.adapter.historyEntries) {
            titles.add(entry.title);
        }
        return titles;
    }

    private View row(String title) {
        // findViewHolderForAdapterPosition returns null for a position not yet laid out, so a
        // frame runs first.
        frame();
        for (int i = 0; i < view.adapter.getItemCount(); i++) {
            // Adapter positions include header rows, so only EntryRow rows are matched by title.
            ListRow row = view.adapter.getRow(i);
            if (row instanceof EntryRow && ((EntryRow) row).entry.title.equals(title)) {
                return view.viewHolder.rvItems.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private void chooseFromMenu(String title, String label) {
        row(title).performLongClick();
        frame();
        LinearLayout menu = activity.screen.popupMenu.binding.llMenu;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            // Menu children without a tvLabel view are skipped.
            TextView text = item.findViewById(ViewIds.tvLabel);
            if (text != null && text.getText().toString().equals(label)) {
                item.performClick();
                frame();
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    @Test
    public void listsVisitsByDateNewestFirst() {
        // Newest visit comes first: Second Page, then First Page, then the home page.
        assertEquals(List.of("Second Page", "First Page", "Loopback Home"), shownTitles());
        assertEquals("Today", view.adapter.getRow(0).header);
        assertFalse(view.adapter.getRow(0) instanceof EntryRow);
        // Four items: the "Today" header at position 0 and the three entries after it, so the
        // newest entry sits at position 1.
        assertEquals(4, view.adapter.getItemCount());
        assertEquals(server.url("/second"), ((EntryRow) view.adapter.getRow(1)).entry.url);
    }

    @Test
    public void searchesTitlesAndAddresses() {
        // Search matches titles ("first") and addresses ("/sec"). The assertions follow each
        // setText with no wait, so filtering happens on the text change itself.
        view.viewHolder.etSearch.setText("first");
        assertEquals(List.of("First Page"), shownTitles());
        view.viewHolder.etSearch.setText("/sec");
        assertEquals(List.of("Second Page"), shownTitles());
        view.viewHolder.etSearch.setText("nothing like it");
        assertTrue(shownTitles().isEmpty());
        // tvFound is shown even when nothing matches.
        assertEquals(View.VISIBLE, view.viewHolder.tvFound.getVisibility());
        view.viewHolder.ibClearSearch.performClick();
        assertEquals(3, shownTitles().size());
    }

    @Test
    public void selectsEntriesAndDeletesThem() {
        assertEquals(View.GONE, view.viewHolder.llDelete.getVisibility());
        // "Select" from the menu starts selecting with First Page; a plain click then adds
        // Loopback Home, making two.
        chooseFromMenu("First Page", "Select");
        row("Loopback Home").performClick();
        assertEquals(2, view.navigator.selected.size());
        view.viewHolder.llDelete.performClick();
        // Deletion reaches the database first and the list follows, so both are waited on. Only
        // Second Page remains, and the delete bar hides again.
        Wait.until(() -> historyCount() == 1);
        Wait.until(() -> view.adapter.historyEntries.size() == 1);
        assertEquals(List.of("Second Page"), shownTitles());
        assertEquals(View.GONE, view.viewHolder.llDelete.getVisibility());
    }

    @Test
    public void clearsAllOnceConfirmed() {
        view.viewHolder.llClearAll.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, so all three entries remain.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        frame();
        assertEquals(3, historyCount());
        view.viewHolder.llClearAll.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polled, because clearing finishes after the click returns.
        Wait.until(() -> historyCount() == 0 && view.adapter.historyEntries.isEmpty());
        assertEquals(View.VISIBLE, view.viewHolder.tvEmpty.getVisibility());
    }

    @Test
    public void opensAnEntryAndCopiesItsLink() {
        chooseFromMenu("First Page", "Copy link");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url("/first"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row("First Page").performClick();
        // Opening an entry closes the history screen, and the revisit adds a fourth entry.
        assertFalse(view.isOpen());
        Wait.until(() -> "First Page".equals(activity.screen.shownTab().title) && historyCount() == 4);
        assertEquals(server.url("/first"), activity.screen.shownTab().url);
    }
}
