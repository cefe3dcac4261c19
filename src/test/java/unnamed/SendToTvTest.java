/*
 * End-to-end Robolectric tests run the browser with the television qualifier against a local
 * TestServer. They cover the send-to-TV screen: the address it shows and its QR code, the HTTP
 * server behind that address, links posted to it, new addresses, and the server stopping on back.
 * They also cover a SOCKS proxy reached through a relay that follows the proxy settings, and the
 * kids-site form that stores only valid sites. The helpers open the screen and wait for its
 * address and QR image, rewrite an address onto loopback, and make plain HTTP GET and POST calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sylador.tvwebbrowser.TVBro;
import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.TvSendScreenView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class SendToTvTest {
    @Test
    public void sendScreenShowsTheAddressAndItsQrCode() throws Exception {
        try (TestServer server = new TestServer()) {
            // The activity is started on the test server's home page before the send screen is
            // shown.
            TvSendScreenView view = showSendScreen(Browser.start(server, server.page("/home", "Home", "")));

            assertEquals(View.VISIBLE, view.getVisibility());
            assertEquals(view.address, view.views.addressView.getText().toString());
            Bitmap qr = ((BitmapDrawable) view.views.qrImage.getDrawable()).getBitmap();
            int[] pixels = new int[qr.getWidth() * qr.getHeight()];
            // The QR bitmap's pixels are decoded with ZXing, so the test checks what the code
            // encodes, not just that an image exists.
            qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
            assertEquals(view.address, text);
        }
    }

    @Test
    public void aLinkPostedToTheAddressOpensInTheBrowser() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            TvSendScreenView view = showSendScreen(activity);
            String page = server.page("/sent", "Sent", "");
            // Only the port and path of the shown address are kept; the request goes to loopback,
            // where the same server listens.
            String local = onLoopback(view.address);

            assertTrue(fetch(local, Proxy.NO_PROXY).contains("<title>Send to TV</title>"));
            assertTrue(fetch(local + "send.js", Proxy.NO_PROXY).contains("fetch('link'"));
            // Replacing the site key in the path gives 403, so the key part of the path is what
            // grants access.
            assertEquals(403, post(local.replace(view.callback.site.key, "wrong") + "link", page));
            // A body of only whitespace is answered with 404, and no tab is opened, as the
            // following check shows.
            assertEquals(404, post(local + "link", " \n "));
            assertEquals(1, activity.getTabsModel().tabs.size());
            assertEquals(200, post(local + "link", page));
            // The posted page opens asynchronously, so the test polls until the current tab shows
            // it.
            Wait.until(() -> page.equals(Browser.current(activity).url));
            assertEquals("Received: " + page, view.views.receivedView.getText().toString());
        }
    }

    @Test
    public void newLinkMakesANewAddressAndBackStopsTheServer() throws Exception {
        try (TestServer server = new TestServer()) {
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            TvSendScreenView view = showSendScreen(activity);
            String first = view.address;

            view.views.newLinkButton.performClick();
            // Waits for an address different from the first and for its QR image, since both are
            // made after the click.
            Wait.until(() -> view.address != null && !first.equals(view.address) && view.views.qrImage.getDrawable() != null);
            assertEquals(view.address, view.views.addressView.getText().toString());
            // After the new link, the server still answers but refuses the old address with 403.
            assertEquals(403, post(onLoopback(first) + "link", "http://a.example/"));
            String second = onLoopback(view.address);
            assertTrue(fetch(second, Proxy.NO_PROXY).contains("<title>Send to TV</title>"));

            activity.getOnBackPressedDispatcher().onBackPressed();
            assertEquals(View.GONE, view.getVisibility());
            // Succeeds once a fetch to the second address fails with IOException, taken here as
            // the sign that the server has stopped after back.
            Wait.until(() -> {
                try {
                    fetch(second, Proxy.NO_PROXY);
                    return false;
                } catch (IOException e) {
                    return true;
                }
            });
        }
    }

    @Test
    public void aSocksProxyIsReachedThroughTheRelayThatFollowsTheSetting() throws Exception {
        try (TestServer server = new TestServer()) {
            // Two SOCKS servers are made: proxy is set up first, and other is switched to later
            // through the port setting.
            SocksServer proxy = new SocksServer(Proxy.NO_PROXY);
            SocksServer other = new SocksServer(Proxy.NO_PROXY);
            // The settings are committed before the activity starts, so the first relay is made
            // with this proxy.
            AppSettings.Companion.get(RuntimeEnvironment.getApplication()).prefs.edit()
                    .putBoolean(SettingKey.PROXY.name(), true)
                    .putString(SettingKey.PROXY_TYPE.name(), ProxyType.SOCKS.name())
                    .putString(SettingKey.PROXY_HOST.name(), "127.0.0.1")
                    .putInt(SettingKey.PROXY_PORT.name(), proxy.start())
                    .commit();
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            // The current relay is captured so it can be compared with, and checked as closed
            // after, the port change.
            SocksServer relay = TVBro.instance.component.proxyRelay;
            // A new relay is tried with the home page.
            Wait.until(() -> ShadowLog.getLogsForTag("LocalSocksRelay").stream().anyMatch(log -> log.msg.startsWith("Relaying")));
            // 127.1 is this machine's loopback address under a name the engine's bypass list leaves out.
            String page = server.page("/relayed", "Relayed", "").replace("127.0.0.1", "127.1");
            loadRelayed(activity, server, page, relay, proxy);

            // Editing the port in the advanced section replaces the relay, and the old relay's
            // server socket ends up closed.
            SettingsTest.edit(SettingsTest.open(activity, SettingsSection.ADVANCED), "PROXY_PORT", String.valueOf(other.start()));
            Wait.until(() -> TVBro.instance.component.proxyRelay != relay);
            assertTrue(relay.serverSocket.isClosed());
            loadRelayed(activity, server, server.page("/other", "Other", "").replace("127.0.0.1", "127.1"),
                    TVBro.instance.component.proxyRelay, other);
        }
    }

    /** Loads page, its answer held until it is seen open through the relay and the proxy. */
    private static void loadRelayed(MainActivity activity, TestServer server, String page, SocksServer relay, SocksServer proxy)
            throws IOException {
        // The server holds its answer for this path until the latch is released, so the
        // connections are counted while the page load is still open.
        CountDownLatch held = server.hold(new URL(page).getPath());
        activity.loadUrl(page);
        // Waits until both the relay and the proxy have each recorded two connections, then
        // releases the answer so the load can finish.
        Wait.until(() -> relay.connections.size() == 2 && proxy.connections.size() == 2);
        held.countDown();
        Browser.loaded(activity, page);
    }

    @Test
    public void theKidsSiteFormStoresAValidSiteOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SiteEntry entry = new SiteEntry(context);
        SiteForm form = new SiteForm(context, new MessageBar(new TextView(context)), new TextView(context));
        // Invalid input must stay in the field, store nothing and show an error message.
        form.pendingInput = "not a site";

        addSite(entry, form);
        assertEquals("not a site", form.pendingInput);
        assertEquals(List.of(), entry.loadSites());
        assertEquals("This is not a site address.", form.messages.view.getText().toString());
        // Surrounding spaces, the scheme, the path and uppercase are all dropped, leaving
        // kids.example; the input is cleared and a fresh SiteEntry reads the stored site back.
        form.pendingInput = " https://Kids.Example/games ";
        addSite(entry, form);
        assertEquals("", form.pendingInput);
        assertEquals(List.of("kids.example"), new SiteEntry(context).loadSites());
        assertEquals("kids.example", form.siteList.getText().toString());
    }

    private static void addSite(SiteEntry entry, SiteForm form) throws InterruptedException {
        // The input is read before the coroutine runs and is passed to it with the entry and the
        // form; runBlocking returns only when the coroutine is done.
        String input = form.pendingInput;
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SocketSiteCoroutine.INSTANCE.invoke(entry, input, form, continuation));
    }

    private static TvSendScreenView showSendScreen(MainActivity activity) {
        activity.screen.showSendScreen();
        TvSendScreenView view = activity.screen.holder.sendScreen;
        // The address and the QR image appear after the screen is shown, so the helper waits for
        // both.
        Wait.until(() -> view.address != null && view.views.qrImage.getDrawable() != null);
        return view;
    }

    /** The address on this machine's loopback interface, where the server also listens. */
    private static String onLoopback(String address) throws IOException {
        URL url = new URL(address);
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + url.getPort() + url.getPath();
    }

    private static String fetch(String url, Proxy proxy) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
        // Asks for the connection to be closed after the answer, so a later fetch is not made on a
        // reused socket.
        connection.setRequestProperty("Connection", "close");
        // A 10-second read timeout makes a hung server fail the test instead of blocking it.
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int post(String url, String body) throws IOException {
        // Uses the default proxy selection, unlike fetch, which the caller gives a proxy.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode returns 403 and 404 as codes, so callers can compare error statuses
        // directly.
        return connection.getResponseCode();
    }
}
