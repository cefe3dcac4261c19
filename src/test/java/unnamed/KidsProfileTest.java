/*
 * Exercises the kids profile. It covers setting a PIN to enter it, the PIN prompt to leave it, the
 * site allow list that limits what it loads, and the lock-out after wrong PINs. Each test starts
 * MainActivity on a loopback home page with an empty filter list and drives PinDialog by typing
 * one digit at a time. Profile and PIN state lives in shared preferences under kids_active,
 * pin_salt, pin_hash and pin_fails, so a restarted activity picks it up. Request blocking is
 * checked by sending onBeforeRequest messages to a WebExtensionPortHandler and reading its reply
 * from a port that records what it is sent. After each test the server closes and the static
 * restricted mode flag and site filter are reset, because they outlive the activity.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.SettingsScreenView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.WebExtension;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KidsProfileTest {
    private TestServer server;
    private SharedPreferences prefs;
    /**
     * Replies the handler sends back, in order; blocks reads the last one.
     */
    private final List<JSONObject> sent = new ArrayList<>();
    /**
     * The delegate of this test-built port stores each message it receives in sent.
     */
    private final WebExtension.Port port = new WebExtension.Port("tvbro", new WebExtension.PortDelegate() {
        @Override
        public void onPortMessage(Object message, WebExtension.Port port) {
            sent.add((JSONObject) message);
        }
    });

    @Before
    public void start() throws Exception {
        server = new TestServer();
        prefs = AppSettings.Companion.get(RuntimeEnvironment.getApplication()).prefs;
        // Both keys are written with commit before any activity starts, so the start reads them.
        prefs.edit().putString(SettingKey.HOME_PAGE_URL.name(), server.page("/", "Home", ""))
                .putString(SettingKey.FILTER_LIST.name(), "").commit();
    }

    @After
    public void stop() {
        server.close();
        // Static state set by the kids profile would otherwise carry into the next test.
        AppContextHolder.restrictedMode = false;
        WebEngineRegistry.siteFilter = null;
    }

    @Test
    public void aChosenPinTurnsTheKidsProfileOnWithItsOwnDataAcrossStarts() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.switchProfile();
        PinDialog dialog = activity.pinDialog;
        // With no PIN stored, the dialog is in confirming mode: a new PIN is typed, then typed
        // again.
        assertTrue(dialog.confirming);
        assertTrue(dialog.dialog.isShowing());
        type(dialog, "1234");
        // A PIN typed again differently is asked anew.
        type(dialog, "1235");
        assertEquals(activity.getString(StringResources.pin_mismatch), dialog.messageView.getText().toString());
        // After the mismatch all four dots are empty, so the next four digits start a fresh first
        // entry, and the two 1234 entries that follow match.
        assertEquals("○ ○ ○ ○", dialog.dotsView.getText().toString());
        type(dialog, "1234");
        type(dialog, "1234");
        assertFalse(dialog.dialog.isShowing());

        assertSame(ScreenMode.KIDS, activity.screenMode);
        assertTrue(activity.screen.profile.isKids);
        // Only a salted hash of the PIN is stored. The test rehashes 1234 with the stored salt and
        // compares the bytes.
        byte[] salt = PinCrypto.decode(prefs.getString("pin_salt", null));
        assertArrayEquals(PinCrypto.hash("1234", salt), PinCrypto.decode(prefs.getString("pin_hash", null)));
        // kids_active becomes "1" after the dialog closes, hence the wait.
        Wait.until(() -> "1".equals(prefs.getString("kids_active", null)));
        // The kids profile's visits go into kids.db.
        Wait.until(() -> app.getDatabasePath("kids.db").exists());

        // A new activity reads kids_active and starts in the kids profile.
        MainActivity restarted = Robolectric.setupActivity(MainActivity.class);
        assertSame(ScreenMode.KIDS, restarted.screenMode);
        prefs.edit().putString("kids_active", "0").commit();
        // refreshMode rereads the stored flag, and "0" returns to the main profile.
        restarted.refreshMode();
        assertSame(ScreenMode.MAIN, restarted.screenMode);
        // Once a PIN is set, the kids profile opens without it.
        restarted.switchProfile();
        assertSame(ScreenMode.KIDS, restarted.screenMode);
    }

    @Test
    public void leavingTheKidsProfileAsksThePinAndOnlyAConfirmedOneLeaves() {
        prefs.edit().putString("kids_active", "1").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertSame(ScreenMode.KIDS, activity.screenMode);
        assertTrue(AppContextHolder.restrictedMode);

        activity.switchProfile();
        PinDialog dialog = activity.pinDialog;
        // Leaving asks for the PIN to be checked, not chosen, so the dialog is not in confirming
        // mode.
        assertFalse(dialog.confirming);
        assertTrue(dialog.dialog.isShowing());
        // The result callback is invoked directly. false keeps the kids profile; true leaves it,
        // clears restricted mode and stores "0".
        dialog.onResult.invoke(Boolean.FALSE);
        assertSame(ScreenMode.KIDS, activity.screenMode);

        dialog.onResult.invoke(Boolean.TRUE);
        assertSame(ScreenMode.MAIN, activity.screenMode);
        assertFalse(activity.screen.profile.isKids);
        assertFalse(AppContextHolder.restrictedMode);
        assertEquals("0", prefs.getString("kids_active", null));
    }

    @Test
    public void theKidsProfileOpensOnlyItsAllowedSites() throws Exception {
        // kids.example goes on the allowed list before the activity starts with the kids profile
        // on.
        new SiteEntry(RuntimeEnvironment.getApplication()).addSite("kids.example");
        prefs.edit().putBoolean(SettingKey.KIDS_ENABLE.name(), true).putString("kids_active", "1").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebExtensionPortHandler handler = new WebExtensionPortHandler(port);

        assertFalse(blocks(handler, "https://kids.example/games", "main_frame", null));
        // Subdomains of an allowed site pass too.
        assertFalse(blocks(handler, "https://www.kids.example/", "main_frame", null));
        assertTrue(blocks(handler, "https://other.example/", "main_frame", null));
        // A page's own requests are judged by the page.
        assertFalse(blocks(handler, "https://cdn.other.example/app.js", "script", "https://kids.example/"));

        // Invoking this callback with true drops the site filter, after which the same
        // other.example request passes.
        new MainActivityCallback(activity, (byte) 2).invoke(Boolean.TRUE);
        assertNull(WebEngineRegistry.siteFilter);
        assertFalse(blocks(handler, "https://other.example/", "main_frame", null));
    }

    @Test
    @Config(qualifiers = "television")
    public void aSiteAddedInTheSettingsOpensInTheKidsProfileAndAnotherIsRefused() {
        prefs.edit().putBoolean(SettingKey.KIDS_ENABLE.name(), true).putString("kids_active", "1").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String blocked = activity.getString(ResourceIds.site_blocked_title);
        Wait.until(() -> blocked.equals(Browser.current(activity).title));
        assertEquals(0, server.hits("/"));

        activity.screen.showSettings();
        SettingsScreenView screen = activity.screen.settingsView;
        // Opens the sites section, whose rows are then found by key.
        screen.viewsByPage.get(SettingsSection.SITES).performClick();
        EditableRow add = (EditableRow) screen.views.rows.rows.get("KIDS_ADD_SITE");
        add.editText.setText("not a site");
        // IME_ACTION_DONE submits the text, and "not a site" is refused with the invalid message.
        add.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(StringResources.settings_kids_add_site_invalid), add.summary.getText().toString());
        add.editText.setText(server.url("/"));
        add.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A full URL is reduced to its host, 127.0.0.1. The host is shown in the allowed-site row,
        // and the field is cleared.
        assertEquals(activity.getString(StringResources.settings_kids_site_added, "127.0.0.1"), add.summary.getText().toString());
        assertEquals("127.0.0.1", ((SettingsRow) screen.views.rows.rows.get("KIDS_ALLOWED_SITE")).summary.getText().toString());
        assertEquals("", add.editText.getText().toString());

        activity.loadUrl(server.url("/"));
        Wait.until(() -> "Home".equals(Browser.current(activity).title));
        // The same server reached as localhost is a different host, so it is refused and /other
        // gets no hit.
        String other = server.page("/other", "Other", "").replace("127.0.0.1", "localhost");
        activity.loadUrl(other);
        Wait.until(() -> other.equals(Browser.current(activity).url) && blocked.equals(Browser.current(activity).title));
        assertEquals(0, server.hits("/other"));
    }

    @Test
    public void fiveWrongPinsLockTheKeypadWithACountdownUntilItEnds() {
        byte[] salt = PinCrypto.newSalt();
        // Stores a salted hash of 1234, so leaving the profile asks for it.
        prefs.edit().putString("kids_active", "1").putString("pin_salt", PinCrypto.encode(salt))
                .putString("pin_hash", PinCrypto.encode(PinCrypto.hash("1234", salt))).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.switchProfile();
        PinDialog dialog = activity.pinDialog;
        long[] now = {1_000_000L};
        // A clock the test moves by hand. It is set on the dialog's PIN store so the lock-out
        // countdown reads it.
        Function0<Long> clock = () -> now[0];
        ((ObjectHolder) dialog.pinStore).delegate = clock;
        type(dialog, "0000");
        // Five tries in all, so one wrong PIN leaves 4.
        assertEquals("Wrong PIN: 4 tries left", dialog.messageView.getText().toString());
        for (int i = 0; i < 4; i++) {
            type(dialog, "0000");
        }
        // The fifth wrong PIN disables the keypad; once the looper runs, the countdown reads 0:30.
        assertFalse(dialog.buttons.get(0).isEnabled());
        ShadowLooper.idleMainLooper();
        assertEquals("Too many wrong PINs. Try again in 0:30", dialog.waitText.getText().toString());

        // The lock-out outlasts its dialog: the right PIN is refused until it ends.
        activity.switchProfile();
        PinDialog again = activity.pinDialog;
        ((ObjectHolder) again.pinStore).delegate = clock;
        // A new dialog still sees the lock-out, so even 1234 is refused and the profile stays
        // kids.
        type(again, "1234");
        assertSame(ScreenMode.KIDS, activity.screenMode);
        // 10 s later the countdown reads 0:20; 20 s more reaches the 30 s mark, which clears the
        // text and enables the keys.
        now[0] += 10_000L;
        ShadowLooper.idleMainLooper();
        assertEquals("Too many wrong PINs. Try again in 0:20", again.waitText.getText().toString());

        now[0] += 20_000L;
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals("", again.waitText.getText().toString());
        assertTrue(again.buttons.get(0).isEnabled());
        type(again, "1234");
        assertSame(ScreenMode.MAIN, activity.screenMode);
        // The correct PIN removes the stored failure record.
        assertNull(prefs.getString("pin_fails", null));
    }

    private static void type(PinDialog dialog, String pin) {
        for (char digit : pin.toCharArray()) {
            // Digits go in one at a time, as key presses would; the fourth digit completes an
            // entry.
            dialog.type(digit);
        }
    }

    /** Whether the page's script asks to block a request of type for url, made by page. */
    private boolean blocks(WebExtensionPortHandler handler, String url, String type, String page) throws Exception {
        // The reply count serves as requestId, so each request gets a distinct id.
        JSONObject details = new JSONObject().put("requestId", sent.size()).put("url", url).put("type", type);
        if (page != null) {
            // documentUrl and topUrl are set only for a request made by a page, naming that page.
            details.put("documentUrl", page).put("topUrl", page);
        }
        handler.onPortMessage(new JSONObject().put("action", "onBeforeRequest").put("details", details), port);
        // The verdict is the block field inside the reply's data object.
        return sent.get(sent.size() - 1).getJSONObject("data").getBoolean("block");
    }
}
