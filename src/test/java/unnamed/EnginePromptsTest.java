/*
 * Checks how the Gecko engine's delegates answer what pages ask for: permission prompts shown as
 * AlertDialogs, permissions settled without a prompt, new windows, select lists, camera and
 * microphone access, the app's web extension and the soft keyboard. Each test starts the browser
 * on a page from its own TestServer, closed by try-with-resources, and the pages trigger requests
 * with inline scripts. Results are read back from the latest Robolectric dialog or from the
 * current tab's GeckoSession. The session helper reaches that session by casting the tab's engine
 * to GeckoWebEngine.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoSession;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnginePromptsTest {
    private static GeckoSession session(MainActivity activity) {
        // The cast holds only while the current tab runs the Gecko engine.
        return ((GeckoWebEngine) Browser.current(activity).webEngine).getSession();
    }

    /** Waits for the prompt that asks message, then answers it with button. */
    private static void answer(String message, int button) {
        // Prompts appear asynchronously, so it waits until the newest dialog is an AlertDialog
        // that is showing before reading it.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is matched exactly through the AppCompat title id, so a prompt with other
        // wording fails here instead of being answered.
        assertEquals(message, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(button).performClick();
    }

    @Test
    public void aPagesPermissionRequestIsPromptedAndAllowedOrDenied() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home",
                    "<script>navigator.geolocation.getCurrentPosition(show)</script>"));
            // Prompts name the page by host and port, taken here from the server URL's authority.
            String host = Uri.parse(server.url("/")).getAuthority();
            answer(host + " wants to know your location", DialogInterface.BUTTON_POSITIVE);
            activity.loadUrl(server.page("/news", "News", "<script>Notification.requestPermission()</script>"));
            answer(host + " wants to show notifications", DialogInterface.BUTTON_NEGATIVE);
            // BACK dismisses the prompt and denies.
            activity.loadUrl(server.page("/xr", "XR", "<script>navigator.xr.requestSession()</script>"));
            // Only "virtual reality" is matched in the title, so the rest of this prompt's wording
            // is not pinned.
            Wait.until(() -> ShadowDialog.getLatestDialog().isShowing() && ((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString().contains("virtual reality"));
            ShadowDialog.getLatestDialog().onBackPressed();

            // The list is fetched once and then polled, so the wait relies on it being the
            // session's live list. Entries keep request order: geolocation, notifications, then
            // the dismissed request.
            List<GeckoSession.PermissionDelegate.ContentPermission> answered = session(activity).getContentPermissions();
            Wait.until(() -> answered.size() == 3);
            assertEquals(GeckoSession.PermissionDelegate.VALUE_DENY, answered.get(2).value);
            assertEquals(GeckoSession.PermissionDelegate.PERMISSION_GEOLOCATION, answered.get(0).permission);
            assertEquals(GeckoSession.PermissionDelegate.VALUE_ALLOW, answered.get(0).value);
            assertEquals(GeckoSession.PermissionDelegate.PERMISSION_DESKTOP_NOTIFICATION, answered.get(1).permission);
            assertEquals(GeckoSession.PermissionDelegate.VALUE_DENY, answered.get(1).value);
        }
    }

    @Test
    public void permissionsWithoutAPromptFollowTheSettingsOrAreDenied() throws Throwable {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            GeckoWebEngine engine = (GeckoWebEngine) Browser.current(activity).webEngine;
            GeckoSession.PermissionDelegate delegate = engine.getSession().getPermissionDelegate();
            String page = server.url("/home");

            // onContentPermissionRequest returns a GeckoResult, and poll(0) reads a value already
            // set, so these answers come without any prompt.
            assertEquals(GeckoSession.PermissionDelegate.VALUE_DENY, (int) delegate.onContentPermissionRequest(engine.getSession(),
                    new GeckoSession.PermissionDelegate.ContentPermission(page, GeckoSession.PermissionDelegate.PERMISSION_AUTOPLAY_AUDIBLE)).poll(0));
            // Audible autoplay was denied with the setting at its default. Once
            // allow_autoplay_media is true, inaudible autoplay is allowed.
            AppSettings.Companion.get(activity).prefs.edit().putBoolean("allow_autoplay_media", true).commit();
            assertEquals(GeckoSession.PermissionDelegate.VALUE_ALLOW, (int) delegate.onContentPermissionRequest(engine.getSession(),
                    new GeckoSession.PermissionDelegate.ContentPermission(page, GeckoSession.PermissionDelegate.PERMISSION_AUTOPLAY_INAUDIBLE)).poll(0));
            // Tracking is denied even with autoplay allowed.
            assertEquals(GeckoSession.PermissionDelegate.VALUE_DENY, (int) delegate.onContentPermissionRequest(engine.getSession(),
                    new GeckoSession.PermissionDelegate.ContentPermission(page, GeckoSession.PermissionDelegate.PERMISSION_TRACKING)).poll(0));
            // With no callback on the engine, geolocation is denied outright, although the first
            // test shows it prompts when a callback is set.
            engine.callback = null;
            assertEquals(GeckoSession.PermissionDelegate.VALUE_DENY, (int) delegate.onContentPermissionRequest(engine.getSession(),
                    new GeckoSession.PermissionDelegate.ContentPermission(page, GeckoSession.PermissionDelegate.PERMISSION_GEOLOCATION)).poll(0));
        }
    }

    @Test
    public void aPagesNewWindowOpensInATabAfterItsOwnUnlessARedirectWithoutAGesture() throws Throwable {
        try (TestServer server = new TestServer()) {
            String popup = server.page("/popup", "Popup", "hi");
            MainActivity activity = Browser.start(server, server.page("/home", "Home", "<script>window.open('/popup')</script>"));
            // window.open runs as the page loads, which gives a second tab that must finish
            // loading the popup page.
            Wait.until(() -> activity.screen.tabsModel.tabs.size() == 2 && "Popup".equals(Browser.current(activity).title));
            // The popup's tab comes right after its opener, which stays at index 0.
            assertEquals(popup, activity.screen.tabsModel.tabs.get(1).url);
            GeckoSession home = ((GeckoWebEngine) activity.screen.tabsModel.tabs.get(0).webEngine).getSession();
            // The two flags describe a new-window load that is a redirect made without a user
            // gesture, and the opener's navigation delegate refuses it.
            assertEquals(AllowOrDeny.DENY, home.getNavigationDelegate().onLoadRequest(home, new GeckoSession.NavigationDelegate.LoadRequest(
                    popup, GeckoSession.NavigationDelegate.TARGET_WINDOW_NEW, true, false)).poll(0));
        }
    }

    @Test
    public void anAutofocusSelectOffersItsOptionsAndTakesThePick() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", "<select autofocus>"
                    + "<option value=\"a\" selected>Apple</option><option value=\"b\">Banana</option></select>"));
            // An autofocused select opens a list dialog by itself once the page loads.
            Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals("Apple", list.getAdapter().getItem(0).toString());
            assertEquals("Banana", list.getAdapter().getItem(1).toString());
            // The option marked selected starts out checked.
            assertEquals(0, list.getCheckedItemPosition());
            list.performItemClick(null, 1, 1);
            Wait.until(() -> session(activity).getChosen() != null);
            // The page receives the option's value "b", not its label.
            assertArrayEquals(new String[] {"b"}, session(activity).getChosen());
        }
    }

    @Test
    public void getUserMediaAsksAndroidFirstThenIsAllowedOrDenied() throws Exception {
        try (TestServer server = new TestServer()) {
            String script = "<script>navigator.mediaDevices.getUserMedia({video: true, audio: true})</script>";
            MainActivity activity = Browser.start(server, server.page("/home", "Home", script));
            String message = Uri.parse(server.url("/")).getAuthority() + " wants to use your camera and microphone";
            // The engine asks for Android's runtime permissions before it shows its own prompt.
            Wait.until(() -> shadowOf(activity).getLastRequestedPermission() != null);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            // Robolectric shows no system dialog, so the grant is set on the shadow application
            // and the result is delivered to the activity directly. 0 is
            // PackageManager.PERMISSION_GRANTED for both.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});

            answer(message, DialogInterface.BUTTON_POSITIVE);
            Wait.until(() -> session(activity).getMediaGrant() != null);
            // Allowing grants the camera first and then the microphone.
            assertEquals("camera", session(activity).getMediaGrant()[0].id);
            assertEquals("microphone", session(activity).getMediaGrant()[1].id);
            activity.loadUrl(server.page("/call", "Call", script));
            answer(message, DialogInterface.BUTTON_NEGATIVE);
            // The grant left from the first page is already non-null, so the wait must look for
            // the empty array that denying gives.
            Wait.until(() -> session(activity).getMediaGrant() != null && session(activity).getMediaGrant().length == 0);
        }
    }

    @Test
    public void theAppsWebExtensionRegistersAndItsVersionIsKept() throws Exception {
        // The extension and port handler are static and outlive a test, so both are cleared to
        // make this start register them again.
        GeckoWebEngine.appWebExtension.setValue(null);
        WebExtensionPortHandler.instance = null;
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            // Registration finishes asynchronously after start.
            Wait.until(() -> GeckoWebEngine.appWebExtension.value != null);

            // The app stores the extension's version under this key, and the test pins the exact
            // number.
            assertEquals(389945450, AppSettings.Companion.get(activity).prefs.getInt("app_web_extension_version", 0));
            assertNotNull(WebExtensionPortHandler.instance);
            assertEquals("tvbro_bg", WebExtensionPortHandler.instance.port.name);
            // The handler is its own port's delegate, so messages arriving on the port reach it.
            assertTrue(WebExtensionPortHandler.instance.port.getDelegate() == WebExtensionPortHandler.instance);
        }
    }

    @Test
    public void theKeyboardShowsForAFocusedTextField() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", "<input name=q autofocus>"));
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focusing the autofocus input raises the soft keyboard, and moving to a page with no
            // field hides it again.
            Wait.until(() -> shadowOf(imm).isSoftInputVisible());
            activity.loadUrl(server.page("/plain", "Plain", "text"));
            Wait.until(() -> !shadowOf(imm).isSoftInputVisible());
        }
    }
}
