/*
 * Robolectric tests with the television qualifier drive the settings screen of the running
 * browser. They open it at a section, move between categories, and change switches, text, ranges,
 * popup options and key bindings. They check what those settings do: persistence across an
 * activity restart, proxying, clearing history and cache, the keep-screen-on flag, and licence
 * notices. A final test checks which kinds of browsing data are selected across profiles. The
 * helpers open, edit and press are how every test acts on the screen; open and edit are
 * package-visible and are also used by SendToTvTest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.SettingsRowsView;
import com.sylador.tvwebbrowser.activity.main.view.SettingsScreenView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class SettingsTest {
    @Test
    public void opensSettingsMovesBetweenCategoriesAndClosesOnBack() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            // open shows settings and clicks the section's tab, which fills the rows map keyed by
            // setting name.
            SettingsScreenView screen = open(activity, SettingsSection.SEARCH_AND_HOME);

            assertEquals(View.VISIBLE, screen.getVisibility());
            assertEquals("Search and home", screen.views.categoryTitle.getText().toString());
            assertTrue(screen.views.rows.rows.containsKey("SEARCH_SUGGESTIONS"));
            // Clicking another section's tab changes the title, marks the tab activated and
            // replaces the rows, so keys from the old section are gone.
            screen.viewsByPage.get(SettingsSection.ADVANCED).performClick();
            assertEquals("Advanced", screen.views.categoryTitle.getText().toString());
            assertTrue(screen.viewsByPage.get(SettingsSection.ADVANCED).isActivated());
            assertTrue(screen.views.rows.rows.containsKey("PROXY_HOST"));
            assertFalse(screen.views.rows.rows.containsKey("SEARCH_SUGGESTIONS"));
            // A row whose item changes kind under the same key is replaced in the layout too.
            SettingsRowsView rows = screen.views.rows;
            rows.setGroups(List.of(new SettingsGroup("About", List.of(new InfoItem(SettingKey.INFO, "Version", "1")))));
            View info = ((SettingsRow) rows.rows.get("INFO")).view;
            rows.setGroups(List.of(new SettingsGroup("About", List.of(new LinkItem(SettingKey.INFO, "Version", "https://example.org/")))));
            View link = ((SettingsRow) rows.rows.get("INFO")).view;
            // The LinkItem row got a new view that is attached to the rows container, and the
            // InfoItem view was detached.
            assertTrue(link != info && link.getParent() == rows && info.getParent() == null);

            activity.getOnBackPressedDispatcher().onBackPressed();
            assertEquals(View.GONE, screen.getVisibility());
        }
    }

    @Test
    public void keepsToggleOptionRangeAndTextAfterTheRestart() throws Exception {
        try (TestServer server = new TestServer()) {
            String home = server.page("/home", "Home", "");
            // The home page is stored before the activity is built, so the first load goes to the
            // test server.
            AppSettings.Companion.get(RuntimeEnvironment.getApplication()).prefs.edit()
                    .putString(SettingKey.HOME_PAGE_URL.name(), home).commit();
            // setup runs the activity through create, start and resume.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            SettingsScreenView screen = open(controller.get(), SettingsSection.SEARCH_AND_HOME);
            row(screen, "SEARCH_SUGGESTIONS").view.performClick();
            EditableRow homeRow = (EditableRow) row(screen, "HOME_PAGE_URL");
            homeRow.editText.setText(server.url("/other"));
            // Firing IME_ACTION_DONE commits the edited text, as a user finishing input would.
            homeRow.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
            open(controller.get(), SettingsSection.REMOTE);
            RangeRow speed = (RangeRow) row(screen, "CURSOR_SPEED");
            // One DPAD_RIGHT press on the seek bar moves the cursor speed by one step; the value
            // read after the restart is 110.
            speed.seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            open(controller.get(), SettingsSection.ADVANCED);
            row(screen, "PROXY_TYPE").view.performClick();
            // Picks the third entry of the popup menu, which the check after the restart shows as
            // SOCKS5.
            controller.get().screen.popupMenu.binding.llMenu.getChildAt(2).performClick();
            open(controller.get(), SettingsSection.SITES);
            // The restart row is hidden until a setting that needs a restart, here AD_BLOCK, is
            // changed.
            assertEquals(View.GONE, screen.views.restartRow.getVisibility());
            row(screen, "AD_BLOCK").view.performClick();
            assertEquals(View.VISIBLE, screen.views.restartRow.getVisibility());

            MainActivity before = controller.get();
            screen.views.restartButton.performClick();
            // The restart is posted to the main looper, so idling it lets the activity be
            // recreated and controller.get() return the new instance.
            ShadowLooper.idleMainLooper();
            assertTrue(before != controller.get());
            // The screen is fetched again because the old view belongs to the activity that was
            // replaced.
            screen = open(controller.get(), SettingsSection.SEARCH_AND_HOME);
            assertFalse(((SwitchRow) row(screen, "SEARCH_SUGGESTIONS")).button.isChecked());
            assertEquals(server.url("/other"), ((EditableRow) row(screen, "HOME_PAGE_URL")).editText.getText().toString());
            open(controller.get(), SettingsSection.SITES);
            assertFalse(((SwitchRow) row(screen, "AD_BLOCK")).button.isChecked());
            // After the restart, the restart row is hidden again even though AD_BLOCK kept its new
            // value.
            assertEquals(View.GONE, screen.views.restartRow.getVisibility());
            open(controller.get(), SettingsSection.REMOTE);
            assertEquals("110", ((RangeRow) row(screen, "CURSOR_SPEED")).value.getText().toString());
            open(controller.get(), SettingsSection.ADVANCED);
            assertEquals("SOCKS5", row(screen, "PROXY_TYPE").summary.getText().toString());
        }
    }

    @Test
    public void bindsAKeyAndTakesABoundKeyOnlyWhenPressedTwice() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            SettingsScreenView screen = open(activity, SettingsSection.REMOTE);
            KeyBindings store = KeyBindings.get(activity);

            // Clicking the shortcut row opens a dialog that takes the next key pressed in it.
            row(screen, "SHORTCUT_NEW_TAB").view.performClick();
            press(KeyEvent.KEYCODE_F2);
            ShadowLooper.idleMainLooper();
            // The dialog closes after a free key is pressed, and F2 is then stored for NEW_TAB
            // alone.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(List.of(new KeyBinding(KeyEvent.KEYCODE_F2, 0, false)), store.getKeys(BindableAction.NEW_TAB));
            assertEquals(store.getKeys(BindableAction.NEW_TAB).get(0).describe(activity),
                    row(screen, "SHORTCUT_NEW_TAB").summary.getText().toString());
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F2));
            // F2 pressed on the activity now runs NEW_TAB, adding a second tab to the one from
            // start.
            assertEquals(2, activity.getTabsModel().tabs.size());

            row(screen, "SHORTCUT_CLOSE_TAB").view.performClick();
            press(KeyEvent.KEYCODE_F2);
            // F2 is already bound to NEW_TAB, so the first press leaves the dialog open and the
            // binding unchanged.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(BindableAction.NEW_TAB, store.findItem(new KeyBinding(KeyEvent.KEYCODE_F2, 0, false)));
            press(KeyEvent.KEYCODE_F2);
            // A second press of the same key moves the binding to CLOSE_TAB and removes it from
            // NEW_TAB.
            assertEquals(BindableAction.CLOSE_TAB, store.findItem(new KeyBinding(KeyEvent.KEYCODE_F2, 0, false)));
            assertEquals(List.of(), store.getKeys(BindableAction.NEW_TAB));
        }
    }

    @Test
    public void pagesLoadThroughTheProxyAndAnEmptyHostIsRefused() throws Exception {
        try (TestServer proxy = new TestServer()) {
            proxy.page("/proxied", "Through the proxy", "");
            MainActivity activity = Browser.start(proxy, proxy.page("/home", "Home", ""));
            SettingsScreenView screen = open(activity, SettingsSection.ADVANCED);

            row(screen, "PROXY").view.performClick();
            // Turning the proxy on without a host and port is refused with a toast, and the switch
            // stays off.
            assertEquals(activity.getString(StringResources.settings_proxy_incomplete), ShadowToast.getTextOfLatestToast());
            assertFalse(((SwitchRow) row(screen, "PROXY")).button.isChecked());
            edit(screen, "PROXY_HOST", "127.0.0.1");
            edit(screen, "PROXY_PORT", proxy.url("").replaceAll(".*:", ""));
            row(screen, "PROXY").view.performClick();
            assertTrue(((SwitchRow) row(screen, "PROXY")).button.isChecked());
            // A blank host is refused with a toast, and the field goes back to the last accepted
            // host.
            edit(screen, "PROXY_HOST", " ");
            assertEquals(activity.getString(StringResources.settings_proxy_bad_host), ShadowToast.getTextOfLatestToast());
            assertEquals("127.0.0.1", ((EditableRow) row(screen, "PROXY_HOST")).editText.getText().toString());

            // The test server acts as the proxy, so a request for browser.example reaching it and
            // counting as one hit shows the page came through the proxy.
            activity.loadUrl("http://browser.example/proxied");
            Wait.until(() -> "Through the proxy".equals(Browser.current(activity).title));
            assertEquals(1, proxy.hits("/proxied"));
        }
    }

    @Test
    public void clearsHistoryAndCache() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            // Waits until the home page visit is in history, so clearing has something to remove.
            Wait.until(() -> HistoryTest.historyCount() == 1);
            // A file placed in the cache directory shows when the cache has been cleared.
            File cached = new File(activity.getCacheDir(), "page.bin");
            assertTrue(cached.createNewFile());
            SettingsScreenView screen = open(activity, SettingsSection.ADVANCED);

            row(screen, "CLEAR_DATA").view.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Clearing happens asynchronously; the test waits for the file to go and for the toast
            // before checking history.
            Wait.until(() -> !cached.exists());
            Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(0, HistoryTest.historyCount());
            assertEquals(activity.getString(StringResources.clear_browsing_data_done), ShadowToast.getTextOfLatestToast());
            // Clearing leaves the one open tab in place.
            assertEquals(1, activity.getTabsModel().tabs.size());
        }
    }

    @Test
    public void keepScreenOnSetsTheWindowFlag() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            SettingsScreenView screen = open(activity, SettingsSection.ADVANCED);

            row(screen, "KEEP_SCREEN_ON").view.performClick();
            // Checks the single FLAG_KEEP_SCREEN_ON bit in the window's flags, not the whole flags
            // value.
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        }
    }

    @Test
    public void showsTheLicenceNoticesByName() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            SettingsScreenView screen = open(activity, SettingsSection.ABOUT);
            // Positions in this list are asserted, so the test relies on the rows map iterating in
            // the order the rows were added.
            List<String> keys = new java.util.ArrayList<>(screen.views.rows.rows.keySet());

            assertEquals("NOTICE_androidx", keys.get(4));
            assertEquals("NOTICE_snakeyaml", keys.get(keys.size() - 1));
            row(screen, "NOTICE_kotlin").view.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The licence text is read from the dialog's standard message view.
            TextView message = dialog.findViewById(android.R.id.message);
            assertTrue(message.getText().toString().startsWith("Apache License 2.0"));
            assertTrue(message.getText().toString().contains("https://kotlinlang.org"));
        }
    }

    @Test
    public void kindsSharedBetweenProfilesAreSelectedForAll() {
        List<Profile> profiles = List.of(Profile.MAIN, Profile.INCOGNITO);
        // One selection treats every kind as available to each profile on its own, the other as
        // shared with other profiles; the third argument is null in both.
        BrowsingDataSelection alone = new BrowsingDataSelection(profiles, p -> Availability.ALONE, null);
        BrowsingDataSelection shared = new BrowsingDataSelection(profiles, p -> Availability.WITH_OTHERS, null);

        assertTrue(alone.isSelected(Profile.MAIN, DataKind.CACHE));
        // When a kind is not shared, only MAIN is selected for CACHE.
        assertFalse(alone.isSelected(Profile.INCOGNITO, DataKind.CACHE));
        assertTrue(shared.isSelected(Profile.INCOGNITO, DataKind.CACHE));
        // With sharing, INCOGNITO is selected for CACHE but not for HISTORY, and HISTORY is
        // unavailable to it while TABS is available.
        assertFalse(shared.isSelected(Profile.INCOGNITO, DataKind.HISTORY));
        assertFalse(shared.isAvailable(Profile.INCOGNITO, DataKind.HISTORY));
        assertTrue(shared.isAvailable(Profile.INCOGNITO, DataKind.TABS));
    }

    /** Opens the settings screen at section. */
    static SettingsScreenView open(MainActivity activity, SettingsSection section) {
        // showSettings runs first so that settingsView and its section tabs are in place before
        // the click.
        activity.screen.showSettings();
        SettingsScreenView screen = activity.screen.settingsView;
        screen.viewsByPage.get(section).performClick();
        // The same screen object is returned on each call, so tests can keep it across section
        // changes and read its rows afresh.
        return screen;
    }

    /**
     * Rows are looked up by setting name in the rows of the section shown at the time; a key from
     * another section gives null.
     */
    private static SettingsRow row(SettingsScreenView screen, String key) {
        return (SettingsRow) screen.views.rows.rows.get(key);
    }

    static void edit(SettingsScreenView screen, String key, String text) {
        EditableRow row = (EditableRow) row(screen, key);
        row.editText.setText(text);
        // Firing DONE after setText is what commits the value, so validation and its toast happen
        // here.
        row.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Presses and releases key in the latest dialog. */
    private static void press(int key) {
        // Keys go to the latest dialog, where key capture listens, as a down and then an up event,
        // like a real press.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }
}
