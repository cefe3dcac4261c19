/*
 * Opens each phone panel from MainActivity's menus and works it through real views. Downloads are
 * fetched from a TestServer and handled by a real DownloadService. Settings categories are opened
 * and a switch is written to preferences, and bookmarks are stored through BookmarkStore and
 * edited in the panel's form. A page with videos leads from the hint to the videos panel and the
 * player. The helpers advance the main looper, pick an entry from the actions sheet, start a
 * download and read the bookmark store. Most steps wait with Wait.until, because panel contents
 * arrive after asynchronous loads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.PageVideoHintView;
import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;
import com.sylador.tvwebbrowser.activity.main.view.VideosPanelView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneBookmarksView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneDownloadsView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneSettingsView;
import com.sylador.tvwebbrowser.service.downloads.DownloadService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The phone downloads, settings, bookmarks and videos panels, from MainActivity on a phone. */
@RunWith(RobolectricTestRunner.class)
public class PhonePanelsTest {
    /**
     * Runs the main looper through the next 300 ms of clock time, so work posted with delays
     * inside that window runs as well.
     */
    private static void frame() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Chooses the action labelled label in the phone actions sheet. */
    private static void choose(MainActivity activity, int label) {
        frame();
        // Each child of the sheet's item list is matched by its tvLabel text against the resolved
        // string. The first match is clicked and the looper is advanced again so the action takes
        // effect. If nothing matches, the test fails with the label's text.
        LinearLayout items = activity.screen.menus().getActionsSheet().views.llItems;
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (((TextView) item.findViewById(ViewIds.tvLabel)).getText().toString().equals(activity.getString(label))) {
                item.performClick();
                frame();
                return;
            }
        }
        throw new AssertionError("no action " + activity.getString(label));
    }

    private static void download(MainActivity activity, TestServer server, String path, String type) {
        // The server gets 100 zero bytes under path with the given content type. The download is
        // then started through the screen with that URL and type, and the remaining request fields
        // are left empty, null, zero or false.
        server.put(path, type, new byte[100]);
        activity.screen.download(new DownloadRequest(server.url(path), "", null, null, null, type, null, 0L, null, false,
                null, null, null, 0));
    }

    @Test
    public void downloadsPanelListsFiltersOpensDeletesAndRemovesTheFinished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created by Robolectric and its binder is registered for its component, so
        // binding to DownloadService from the app returns this instance. The notification
        // permission is granted up front.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class)));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            activity.screen.menus().onDownloads();
            PhoneDownloadsView view = activity.screen.phoneDownloads;
            download(activity, server, "/notes.txt", "text/plain");
            download(activity, server, "/photo.png", "image/png");
            // Both downloads must be listed and no longer in progress before the filter row is
            // checked.
            Wait.until(() -> view.adapter.items.size() == 2 && !view.adapter.items.get(0).isInProgress()
                    && !view.adapter.items.get(1).isInProgress());
            assertEquals(View.VISIBLE, view.binding.filtersScroll.getVisibility());
            assertEquals(3, view.binding.filtersLayout.getChildCount());

            // Filter chips are found by tag. The images filter leaves only photo.png and marks its
            // own chip activated.
            view.binding.filtersLayout.findViewWithTag("filter:IMAGES").performClick();
            Wait.until(() -> view.adapter.items.size() == 1);
            assertEquals("photo.png", view.adapter.items.get(0).filename);
            assertTrue(view.binding.filtersLayout.findViewWithTag("filter:IMAGES").isActivated());
            RecyclerView list = view.binding.itemsView;
            // RecyclerView creates view holders only during layout, so the list is measured and
            // laid out at 1000 by 1000 before a holder is looked up by position.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 1000);
            DownloadViewHolder row = (DownloadViewHolder) list.findViewHolderForAdapterPosition(0);
            // The path is read before the delete, because the later check needs this exact file to
            // be gone from disk.
            File file = new File(row.item.filepath);
            row.binding.container.performClick();
            // Clicking the row starts an ACTION_VIEW activity whose data URI ends in the file
            // name.
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("photo.png", open.getData().getLastPathSegment());
            // A long click opens the row's actions sheet. Deleting the file leaves one row and
            // removes the file.
            row.binding.container.performLongClick();
            choose(activity, StringResources.delete_file);
            Wait.until(() -> view.navigator.rows.size() == 1);
            assertFalse(file.exists());

            view.binding.menuButton.performClick();
            // Clear all asks for confirmation. Pressing the dialog's positive button empties the
            // list and shows the empty view.
            choose(activity, StringResources.clear_all);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Wait.until(() -> view.navigator.rows.isEmpty());
            assertEquals(View.VISIBLE, view.binding.emptyView.getVisibility());

            // Back goes through the activity's dispatcher, and the open panel answers it by
            // hiding.
            activity.getOnBackPressedDispatcher().onBackPressed();
            Wait.until(() -> view.getVisibility() == View.GONE);
        }
    }

    @Test
    public void settingsPanelOpensACategoryAndKeepsAToggle() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            activity.screen.menus().onSettings();
            PhoneSettingsView view = activity.screen.phoneSettings;
            assertEquals(View.VISIBLE, view.getVisibility());
            // The panel shows one category row per SettingsSection value. The first category opens
            // as Search and home with its content visible.
            assertEquals(SettingsSection.values().length, view.views.llCategories.getChildCount());

            view.views.llCategories.getChildAt(0).performClick();
            assertEquals("Search and home", view.views.tvTitle.getText().toString());
            assertEquals(View.VISIBLE, view.views.svContent.getVisibility());
            // Rows are looked up by preference key. The preference is read with the old value as
            // its default, so the check passes only if the click stored the flipped value. The row
            // is then fetched again to confirm that its switch shows the new value too.
            SwitchRow row = (SwitchRow) view.views.vRows.rows.get("SEARCH_SUGGESTIONS");
            boolean was = row.button.isChecked();
            row.view.performClick();
            assertEquals(!was, AppSettings.Companion.get(activity).prefs.getBoolean("SEARCH_SUGGESTIONS", was));
            assertEquals(!was, ((SwitchRow) view.views.vRows.rows.get("SEARCH_SUGGESTIONS")).button.isChecked());

            // The first back returns from the category to the category list. The second back
            // closes the panel and disables its back callback.
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertEquals(View.VISIBLE, view.views.llCategories.getVisibility());
            activity.getOnBackPressedDispatcher().onBackPressed();
            Wait.until(() -> view.getVisibility() == View.GONE);
            assertFalse(view.backCallback.isEnabled());
        }
    }

    @SuppressWarnings("unchecked")
    private static List<BookmarkItem> bookmarks(MainActivity activity) throws Exception {
        BookmarkStore store = new BookmarkStore(activity);
        // The suspend function all is called from Java through runBlocking, which blocks until it
        // completes and returns its result typed as Object, hence the unchecked cast.
        return (List<BookmarkItem>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> store.all(continuation));
    }

    @Test
    public void bookmarksPanelListsOpensEditsAndDeletesABookmark() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            String saved = server.page("/saved", "Saved page", "");
            BookmarkItem item = new BookmarkItem();
            item.title = "Saved";
            item.url = saved;
            BookmarkStore store = new BookmarkStore(activity);
            // The bookmark is written to the store before the panel opens, and the panel's first
            // listing must contain it.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> store.insert(item, 0L, false, continuation));
            activity.screen.menus().onBookmarks();
            PhoneBookmarksView view = activity.screen.phoneBookmarks;
            Wait.until(() -> view.adapter.items.size() == 1);
            assertEquals(View.VISIBLE, view.getVisibility());
            // The current page card shows the open tab's title, Home.
            assertEquals("Home", view.views.currentPageTitle.getText().toString());
            RecyclerView list = view.views.itemsList;
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 1000);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Saved", ((TextView) row.findViewById(ViewIds.tvTitle)).getText().toString());

            // A long click opens the edit form filled with the bookmark's name. Saving a blank
            // name keeps focus in the name field instead of closing the form. A real name closes
            // the form and updates both the list and the store.
            row.performLongClick();
            Wait.until(() -> view.views.formScroll.getVisibility() == View.VISIBLE);
            assertEquals("Saved", view.views.nameField.getText().toString());
            view.views.nameField.setText(" ");
            view.views.saveButton.performClick();
            assertTrue(view.views.nameField.hasFocus());
            view.views.nameField.setText("Renamed");
            view.views.saveButton.performClick();
            Wait.until(() -> view.views.formScroll.getVisibility() == View.GONE && view.adapter.items.size() == 1
                    && "Renamed".equals(view.adapter.items.get(0).item.title));
            assertEquals("Renamed", bookmarks(activity).get(0).title);

            // Layout runs again so the holder at position 0 matches the refreshed adapter.
            // Clicking it opens the bookmark in the tab and hides the panel.
            list.layout(0, 0, 1000, 1000);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Browser.loaded(activity, saved);
            Wait.until(() -> view.getVisibility() == View.GONE);

            // Once reopened, the panel must reach its root list state. A long click then shows the
            // form with a delete button, and deleting empties both the list and the store.
            activity.screen.menus().onBookmarks();
            Wait.until(() -> view.currentState instanceof RootListState);
            list.layout(0, 0, 1000, 1000);
            list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            Wait.until(() -> view.views.deleteButton.getVisibility() == View.VISIBLE && view.views.formScroll.getVisibility() == View.VISIBLE);
            view.views.deleteButton.performClick();
            Wait.until(() -> view.views.emptyView.getVisibility() == View.VISIBLE);
            assertTrue(bookmarks(activity).isEmpty());

            // The first child of the current page card bookmarks the page now shown, which is the
            // saved page, so the store holds its URL again.
            view.views.currentPageCard.getChildAt(0).performClick();
            Wait.until(() -> view.adapter.items.size() == 1 && view.views.emptyView.getVisibility() == View.GONE);
            assertEquals(saved, bookmarks(activity).get(0).url);
        }
    }

    @Test
    public void bookmarksSearchNarrowsTheList() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            BookmarkStore store = new BookmarkStore(activity);
            for (String title : new String[] {"Apples", "Pears"}) {
                BookmarkItem item = new BookmarkItem();
                item.title = title;
                item.url = server.url("/" + title);
                // Each title becomes a bookmark whose URL is the server path of the same name.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> store.insert(item, 0L, false, continuation));
            }
            activity.screen.menus().onBookmarks();
            PhoneBookmarksView view = activity.screen.phoneBookmarks;
            Wait.until(() -> view.adapter.items.size() == 2);
            // The menu's sheet shows above the panel, and back hides it first.
            view.views.menuButton.performClick();
            frame();
            ViewGroup root = activity.screen.holder.rootLayout;
            // As the last child of the root layout, the sheet is drawn on top. Back hides it and
            // leaves the panel visible.
            assertEquals(activity.screen.menus().getActionsSheet(), root.getChildAt(root.getChildCount() - 1));
            activity.getOnBackPressedDispatcher().onBackPressed();
            frame();
            assertEquals(View.GONE, activity.screen.menus().getActionsSheet().getVisibility());
            assertEquals(View.VISIBLE, view.getVisibility());

            view.views.searchButton.performClick();
            Wait.until(() -> view.views.searchBar.getVisibility() == View.VISIBLE);
            // In search mode the back button is labelled End search. Typing pear leaves only
            // Pears, so the filter ignores case.
            assertEquals("End search", view.views.backButton.getContentDescription().toString());
            view.views.searchField.setText("pear");
            Wait.until(() -> view.adapter.items.size() == 1);
            assertEquals("Pears", view.adapter.items.get(0).item.title);
            // Without a speech recognizer the voice button says so.
            shadowOf(activity.getApplication()).checkActivities(true);
            view.findViewById(ViewIds.ibVoice).performClick();
            assertEquals(activity.getString(StringResources.voice_search_not_found), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aPageWithVideosShowsTheHintWhichListsThemAndPlaysOne() throws Exception {
        try (TestServer server = new TestServer()) {
            server.put("/a.mp4", "video/mp4", TestVideo.mp4(2000));
            String b = server.put("/b.mp4", "video/mp4", TestVideo.mp4(2000));
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            PageVideoHintView hint = activity.screen.phoneUi.videoHint;
            // The page embeds both files as video tags, and the hint appears once that page has
            // loaded.
            activity.screen.openUrl(server.page("/videos", "Videos", "<video src=\"/a.mp4\"></video><video src=\"/b.mp4\"></video>"));
            Wait.until(() -> hint.getVisibility() == View.VISIBLE);
            // The hint fades out by itself.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(View.GONE, hint.getVisibility());

            // A reload brings the hint back. Clicking it hides it and opens the videos panel with
            // one row per video.
            activity.screen.tabsModel.reload();
            Wait.until(() -> hint.getVisibility() == View.VISIBLE);
            hint.performClick();
            frame();
            assertEquals(View.GONE, hint.getVisibility());
            VideosPanelView panel = activity.screen.holder.videosPanel;
            assertTrue(panel.isOpen());
            assertEquals(2, panel.binding.rvItems.getChildCount());
            // The second row is b. The first entry of its popup menu shows the player, whose
            // session request must carry b's URL.
            panel.binding.rvItems.getChildAt(1).performClick();
            activity.screen.popupMenu.binding.llMenu.getChildAt(0).performClick();
            PlayerScreenView player = activity.screen.holder.playerScreen;
            assertTrue(player.isShowing());
            assertEquals(b, player.playerController.session.state.getValue().request.url);
        }
    }
}
