/*
 * Tests the app's update check under Robolectric against a local TestServer that serves a version
 * feed and an APK. Each activity test puts feed JSON built by feed and channel on the server and
 * starts MainActivity through start. It then waits with Wait.until for an offer dialog or a log
 * line before it asserts. The feed's changelog always lists 87 ("2.0") and 86 ("1.0"), and the
 * tests expect 87 to be offered and 86 not. texts flattens a dialog into lines of text for
 * contains checks, and about opens the settings at their About rows. The last test calls
 * parseChannels directly, with no activity.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;

import kotlin.io.FilesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {

    @Test
    public void newerVersionIsOfferedWithItsChangesThenDownloadedForTheInstaller() throws Exception {
        // try-with-resources closes the server when the test ends, including when an assertion
        // fails.
        try (TestServer server = new TestServer()) {
            // Any bytes will do: the last assertion compares the downloaded file with them byte
            // for byte.
            byte[] apk = "apk bytes".getBytes(StandardCharsets.UTF_8);
            server.put("/update.apk", "application/vnd.android.package-archive", apk);
            server.put("/latest_version.json", "application/json", feed(server, 87));
            MainActivity activity = start(server);
            // Wait.until idles the main looper until the offer dialog exists, and fails after 10
            // s.
            Wait.until(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();

            String text = texts(offer.getWindow().getDecorView());
            // Only changes newer than 86 are listed: 87's "2.0" and "Faster tabs" appear, and 86's
            // "First release" does not. Passing text as the message shows the whole dialog when
            // the check fails.
            assertTrue(text, text.contains("2.0") && text.contains("Faster tabs"));
            assertFalse(text.contains("First release"));
            // The positive button starts the download, and the test takes the started install
            // intent as the sign that it finished.
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent install = shadowOf(activity).getNextStartedActivity();

            assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
            // The installer gets the APK through the app's provider URI, so the intent must also
            // grant read permission on it.
            assertEquals("com.sylador.tvwebbrowser.provider", install.getData().getAuthority());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The URI's first path segment tells which cache holds the file: "cache" means
            // getCacheDir, and anything else means getExternalCacheDir.
            String dir = install.getData().getPathSegments().get(0);
            File file = new File(dir.equals("cache") ? activity.getCacheDir() : activity.getExternalCacheDir(), "update.apk");
            assertArrayEquals(apk, FilesKt.readBytes(file));
        }
    }

    @Test
    @Config(qualifiers = "television")
    public void offerOpensTheSettingsWhereAutoCheckGoesOffAndCheckNowOffers() throws Exception {
        try (TestServer server = new TestServer()) {
            server.put("/latest_version.json", "application/json", feed(server, 87));
            MainActivity first = start(server);
            Wait.until(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            // The neutral button of the offer opens the settings instead of downloading.
            offer.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            Wait.until(() -> first.screen.settingsView != null);
            assertEquals(View.VISIBLE, first.screen.settingsView.getVisibility());
            // Turning automatic checking off means the second activity makes no request when it
            // starts, so the count at the end stays exact.
            about(first).get("AUTO_UPDATE").view.performClick();

            MainActivity activity = start(server);
            about(activity).get("UPDATE").view.performClick();
            // A dialog other than the first offer shows that "check now" produced a new offer.
            Wait.until(() -> ShadowDialog.getLatestDialog() != offer);
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Faster tabs"));
            // There are two hits: the first activity's automatic check and the UPDATE click. A
            // check made when the second activity started would make three.
            assertEquals(2, server.hits("/latest_version.json"));
        }
    }

    /** The rows of activity's settings at their About section. */
    private static java.util.Map<String, SettingsRow> about(MainActivity activity) {
        // The About page is reached by clicking its tab in viewsByPage. The returned map is keyed
        // by row name, such as AUTO_UPDATE and UPDATE.
        activity.screen.showSettings();
        activity.screen.settingsView.viewsByPage.get(SettingsSection.ABOUT).performClick();
        return activity.screen.settingsView.views.rows.rows;
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        try (TestServer server = new TestServer()) {
            server.put("/latest_version.json", "application/json", feed(server, 86));
            MainActivity activity = start(server);
            // Without a dialog to wait for, the test waits for the log line the check writes when
            // it offers nothing.
            Wait.until(() -> logged("No newer version available"));

            // The feed was still read and kept as latestUpdate; version 86 is only not offered.
            assertEquals(86, ((DownloadInstaller) activity.getUpdateChecker().updateRepository.latestUpdate).latestVersionCode);
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void failingFeedOffersNothing() throws Exception {
        try (TestServer server = new TestServer()) {
            server.fail("/latest_version.json", 500);
            MainActivity activity = start(server);
            Wait.until(() -> logged("No newer version available"));

            // One request had reached the server by the time the log line appeared.
            assertEquals(1, server.hits("/latest_version.json"));
            // A failed fetch leaves latestUpdate null, unlike the same-version case, which keeps
            // the parsed feed.
            assertNull(activity.getUpdateChecker().updateRepository.latestUpdate);
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void feedChoosesTheNewestVersionThisDeviceCanRunOnItsChannels() throws Exception {
        // There are three channels: beta at 95, release at 90 with a generic url and per-ABI urls,
        // and release2 at 99, which needs API 34.
        String json = "{\"channels\":["
                + channel("beta", 95, 21, "\"url\":\"b.apk\"")
                + "," + channel("release", 90, 21, "\"url\":\"any.apk\",\"urls\":[\"r-x86.apk\",\"r-arm64-v8a.apk\"]")
                + "," + channel("release2", 99, 34, "\"url\":\"new.apk\"")
                + "],\"changelog\":[]}";
        // The trace runs at API 30 and ABI arm64-v8a on channels release and release2. beta is not
        // chosen, and release2's minAPI of 34 is above 30, so release at 90 wins. Its arm64-v8a
        // entry is taken over "any.apk".
        DownloadInstaller update = new AppUpdater((byte) 6).parseChannels(json, 30, "arm64-v8a", new String[]{"release", "release2"});

        assertEquals(90, update.latestVersionCode);
        assertEquals("r-arm64-v8a.apk", update.url);
        assertEquals("release", update.channel);
        // All three channels are kept in channels, whichever one was chosen.
        assertEquals(3, update.channels.length);
    }

    private static MainActivity start(TestServer server) {
        // MainActivity starts on an empty home page from the same server, and Browser.start also
        // gets the server itself.
        return Browser.start(server, server.page("/home", "Home", ""));
    }

    private static String feed(TestServer server, int versionCode) {
        // There is one release channel with minAPI 21 whose url is the server's /update.apk. The
        // changelog stays fixed at 87 and 86 whatever versionCode is passed.
        return "{\"channels\":[" + channel("release", versionCode, 21, "\"url\":\"" + server.url("/update.apk") + "\"")
                + "],\"changelog\":[{\"versionCode\":87,\"versionName\":\"2.0\",\"changes\":\"Faster tabs\\nNew icons\"},"
                + "{\"versionCode\":86,\"versionName\":\"1.0\",\"changes\":\"First release\"}]}";
    }

    private static String channel(String name, int versionCode, int minApi, String urls) {
        // channel("beta", 95, 21, "\"url\":\"b.apk\"") gives
        // {"name":"beta","latestVersionCode":95,"latestVersionName":"v95","minAPI":21,"variants":{"geckoIncluded":{"url":"b.apk"}}}.
        return "{\"name\":\"" + name + "\",\"latestVersionCode\":" + versionCode + ",\"latestVersionName\":\"v" + versionCode
                + "\",\"minAPI\":" + minApi + ",\"variants\":{\"geckoIncluded\":{" + urls + "}}}";
    }

    private static boolean logged(String message) {
        // True once any log entry captured by Robolectric has exactly this message.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals(message));
    }

    /**
     * Walks the views depth first and gives each TextView's text followed by a newline.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "\n";
        }
        StringBuilder text = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is neither a TextView nor
        // a ViewGroup adds nothing and gives "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
