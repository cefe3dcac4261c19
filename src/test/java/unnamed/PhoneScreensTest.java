/*
 * Works the phone tab switcher, the history panel and the address bar of MainActivity against
 * TestServer pages. The switcher test opens, switches, reorders and closes tabs and toggles
 * incognito. The history test lists visits under a date header, then searches, selects, deletes,
 * copies a link and opens an entry. The address test checks inline completion fed by a suggestions
 * endpoint. The helpers advance the main looper 300 ms before reading views, so posted work has
 * run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.TVBro;
import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.PhoneHistoryView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneTabSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The phone tab switcher and the phone history panel, from MainActivity on a phone. */
@RunWith(RobolectricTestRunner.class)
public class PhoneScreensTest {
    private static void frame() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /**
     * The looper is advanced first so that the switcher's list has laid out a holder at that
     * position.
     */
    private static View card(PhoneTabSwitcher switcher, int position) {
        frame();
        return switcher.binding.rvTabs.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tabSwitcherOpensSwitchesClosesAndMovesTabs() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            WebTab first = Browser.current(activity);
            activity.findViewById(ViewIds.flTabs).performClick();
            PhoneTabSwitcher switcher = activity.screen.tabSwitcher;
            frame();
            assertEquals(View.VISIBLE, switcher.getVisibility());
            assertEquals(1, switcher.adapter.getItemCount());
            // The current tab's card is the activated one.
            assertTrue(card(switcher, 0).isActivated());

            switcher.binding.llNewTab.performClick();
            Wait.until(() -> switcher.getVisibility() == View.GONE);
            WebTab second = Browser.current(activity);
            assertEquals(2, activity.getTabsModel().tabs.size());

            activity.findViewById(ViewIds.flTabs).performClick();
            // Before a card is picked, the test waits until the tab it just left, second, has a
            // thumbnail.
            Wait.until(() -> second.thumbnail != null);
            card(switcher, 0).performClick();
            assertSame(first, Browser.current(activity));
            Wait.until(() -> switcher.getVisibility() == View.GONE);

            activity.findViewById(ViewIds.flTabs).performClick();
            // onItemMove reports the move as accepted and reorders the model's tabs to second
            // before first. Closing card 0 therefore removes second.
            assertTrue(switcher.adapter.onItemMove(0, 1));
            assertEquals(List.of(second, first), activity.getTabsModel().tabs);
            card(switcher, 0).findViewById(ViewIds.ibClose).performClick();
            frame();
            assertEquals(List.of(first), activity.getTabsModel().tabs);
            assertEquals(1, switcher.adapter.getItemCount());

            // Incognito is switched on and checked on the app instance, then switched off again
            // before back closes the switcher.
            switcher.binding.ibIncognito.performClick();
            assertTrue(TVBro.instance.incognito);
            switcher.binding.ibIncognito.performClick();
            activity.getOnBackPressedDispatcher().onBackPressed();
            Wait.until(() -> switcher.getVisibility() == View.GONE);
            assertFalse(switcher.backCallback.isEnabled());
        }
    }

    private static View row(PhoneHistoryView view, String title) {
        frame();
        ListAdapter adapter = view.listAdapter;
        // Adapter rows mix header rows and entry rows, so the matching row's adapter index, not a
        // count of entries, is the holder position to look up. A missing title fails the test.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ListRow row = adapter.rows.get(i);
            if (row instanceof EntryRow && ((EntryRow) row).entry.title.equals(title)) {
                return view.binding.listView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Works like the panels' choose helper but takes an already resolved label string.
     */
    private static void choose(MainActivity activity, String label) {
        frame();
        LinearLayout items = activity.screen.menus().getActionsSheet().views.llItems;
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (((TextView) item.findViewById(ViewIds.tvLabel)).getText().toString().equals(label)) {
                item.performClick();
                frame();
                return;
            }
        }
        throw new AssertionError("no action " + label);
    }

    @Test
    public void historyPanelListsSearchesSelectsDeletesAndOpens() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            activity.screen.openUrl(server.page("/first", "First Page", ""));
            Browser.loaded(activity, server.url("/first"));
            activity.screen.openUrl(server.page("/second", "Second Page", ""));
            Browser.loaded(activity, server.url("/second"));
            // The panel lists what the history holds when it opens: the three visits are written first.
            Wait.until(() -> HistoryTest.historyCount() == 3);
            activity.screen.menus().onHistory();
            PhoneHistoryView view = activity.screen.phoneHistory;
            // The four rows are the today header followed by the three visits, newest first, so
            // Second Page sits at index 1.
            Wait.until(() -> view.listAdapter.rows.size() == 4);
            assertEquals(activity.getString(StringResources.today), view.listAdapter.rows.get(0).header);
            assertEquals("Second Page", ((EntryRow) view.listAdapter.rows.get(1)).entry.title);

            view.binding.searchButton.performClick();
            assertEquals(View.VISIBLE, view.binding.searchLayout.getVisibility());
            // Searching for first leaves the header and one entry. Clearing the search restores
            // all four rows, and back leaves search mode.
            view.binding.searchField.setText("first");
            Wait.until(() -> view.listAdapter.rows.size() == 2);
            view.binding.clearSearchButton.performClick();
            Wait.until(() -> view.listAdapter.rows.size() == 4);
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertFalse(view.searchMode);

            // Selecting Home from its long-click sheet shows 1 selected in the title along with a
            // delete button. Deleting drops that entry, leaving three rows.
            row(view, "Home").performLongClick();
            choose(activity, activity.getString(StringResources.select));
            assertEquals("1 selected", view.binding.titleView.getText().toString());
            assertEquals(View.VISIBLE, view.binding.deleteButton.getVisibility());
            view.binding.deleteButton.performClick();
            Wait.until(() -> view.listAdapter.rows.size() == 3);

            row(view, "First Page").performLongClick();
            choose(activity, activity.getString(StringResources.copy_link));
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(server.url("/first"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            row(view, "First Page").performClick();
            Browser.loaded(activity, server.url("/first"));
            Wait.until(() -> view.getVisibility() == View.GONE);
        }
    }

    @Test
    public void addressFieldCompletesTypedTextInline() throws Exception {
        try (TestServer server = new TestServer()) {
            // /suggest answers in the OpenSearch suggestion shape: the query first, then a list
            // holding example.com.
            server.put("/suggest", "application/json", "[\"exa\", [\"example.com\"]]");
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            activity.findViewById(ViewIds.llSearchPrompt).performClick();
            EditText field = activity.screen.phoneUi.bar.views.addressEditText;
            field.setText("exa");
            Wait.until(() -> activity.screen.holder.suggestionsView.getChildCount() == 1);
            // Typing one more letter with the cursor after it, at position 4, completes inline.
            // The field then reads example.com with the added ple.com selected from 4 to 11, the
            // length of example.com, so further typing replaces that part.
            field.setText("exam");
            field.setSelection(4);
            frame();
            assertEquals("example.com", field.getText().toString());
            assertEquals(4, field.getSelectionStart());
            assertEquals(11, field.getSelectionEnd());
        }
    }
}
