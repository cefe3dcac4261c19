/*
 * Checks the app-level media code through small JSON, file and thread inputs. MediaUtils parses
 * page video lists and media state, writes and reads filter-list update state, validates
 * downloaded lists, classifies and deletes stored files, builds request headers and runs calls on
 * a handler thread. One test feeds media-state messages through MediaStateDispatcher into a page's
 * callbacks. The last test starts the browser against a local TestServer, then checks that a
 * search-engine task stores the engine and pushes it to the home page through its extension port.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.WebExtension;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app parts of the merged media classes: page videos and media state, filter-list state, download files, headers, search engine. */
@RunWith(RobolectricTestRunner.class)
public class MergedMediaTest {
    @Test
    public void pageVideosAndMediaStateAreRead() throws Exception {
        // The page mixes edge cases: a blank user agent, a subtitle repeated under a second
        // language, an ftp subtitle, an uppercase .M3U8 URL and a DASH type with parameters. It
        // also holds a NaN duration, a URL with neither type nor extension, and a blob: URL.
        JSONObject page = new JSONObject("{\"title\":\"Clip\",\"page\":\"https://site.example/p\",\"ua\":\" \","
                + "\"subtitles\":[{\"url\":\"https://site.example/en.vtt\",\"lang\":\"en\",\"showing\":true},"
                + "{\"url\":\"https://site.example/en.vtt\",\"lang\":\"de\"},{\"url\":\"ftp://site.example/x.vtt\"}],"
                + "\"videos\":[{\"url\":\"https://cdn.example/a/b.M3U8\",\"width\":640,\"height\":0,\"duration\":12.5},"
                + "{\"url\":\"https://cdn.example/manifest\",\"type\":\"application/dash+xml; codecs=x\"},"
                + "{\"url\":\"https://cdn.example/v.mp4\",\"element\":true,\"duration\":\"NaN\"},"
                + "{\"url\":\"https://cdn.example/plain\"},{\"url\":\"blob:https://cdn.example/1\",\"element\":true}]}");
        // Only three of the five videos remain, in input order. The typeless, extensionless URL
        // and the blob: URL are left out.
        List<VideoRequest> videos = MediaUtils.parseVideos(page);
        assertEquals(3, videos.size());
        VideoRequest hls = videos.get(0);
        assertEquals(StreamType.HLS, hls.type);
        // A blank user agent and a zero height both become null instead of being kept.
        assertNull(hls.userAgent);
        assertNull(hls.height);
        // Only the first subtitle remains: the repeat of its URL and the ftp one are dropped.
        assertEquals(1, hls.subtitles.size());
        assertEquals("en", ((SubtitleTrack) hls.subtitles.get(0)).lang);
        // The test expects DASH from a MIME type that carries parameters, HLS from an uppercase
        // extension, and FILE for the mp4 element, whose NaN duration becomes null.
        assertEquals(StreamType.DASH, videos.get(1).type);
        assertEquals(StreamType.FILE, videos.get(2).type);
        assertNull(videos.get(2).duration);
        assertTrue(MediaUtils.parseVideos(new JSONObject()).isEmpty());

        // A zero duration, an infinite rate and an empty source all count as absent: duration and
        // source become null and the rate falls back to 1.0.
        JSONObject media = new JSONObject("{\"media\":true,\"playing\":true,\"position\":3.5,\"duration\":0,"
                + "\"rate\":\"Infinity\",\"src\":\"https://cdn.example/v.mp4\",\"mse\":true,\"source\":\"\"}");
        PlaybackInfo info = MediaUtils.parseMediaStatus(media, 42L);
        assertNull(info.duration);
        assertEquals(1.0, info.rate, 0.0);
        assertNull(info.source);
        MediaSourceInfo source = MediaUtils.parseMediaSource(media);
        assertEquals("https://cdn.example/v.mp4", source.url);
        assertTrue(source.mse);
        // When the message reports no media, no status is built at all.
        assertNull(MediaUtils.parseMediaStatus(new JSONObject().put("media", false), 0L));
    }

    @Test
    public void aWebViewPagesVideosAndMediaStateReachTheirCallbacks() throws Exception {
        // The page's two callbacks append to one list, so the order of what the dispatcher hands
        // on can be checked.
        RequestSet page = new RequestSet(RuntimeEnvironment.getApplication(), (icon, text) -> { }, kotlinx.coroutines.GlobalScope.INSTANCE);
        List<Object> heard = new ArrayList<>();
        page.videosCallback = heard::add;
        page.playbackInfoCallback = heard::add;
        MediaStateDispatcher listener = new MediaStateDispatcher(page, (byte) 0);
        MediaOwner frame = new MediaOwner();
        // A videos message reaches videosCallback as a one-item list. A media message reaches
        // playbackInfoCallback and records its src for this frame.
        listener.onMediaStateChanged(null, new CodecCreator("{\"videos\":[{\"url\":\"https://cdn.example/v.mp4\",\"element\":true}]}"), null, true, frame);
        String playing = "{\"media\":true,\"playing\":true,\"position\":2,\"src\":\"https://cdn.example/v.mp4\"}";
        listener.onMediaStateChanged(null, new CodecCreator(playing), null, true, frame);
        // The same state again, and a message that is no JSON, tell nothing new.
        listener.onMediaStateChanged(null, new CodecCreator(playing), null, true, frame);
        listener.onMediaStateChanged(null, new CodecCreator("{videos"), null, true, frame);
        assertEquals(2, heard.size());
        assertEquals(1, ((List<?>) heard.get(0)).size());
        assertTrue(((PlaybackInfo) heard.get(1)).isPlaying);
        // Media sources are kept per frame, keyed by the frame object passed with the message.
        assertEquals("https://cdn.example/v.mp4", page.mediaSources.get(frame).url);
    }

    @Test
    public void filterListStateAndCheck() throws Exception {
        // lastModified and expiresHours are left unset, to check how absent values are written and
        // read.
        UpdateState state = new UpdateState();
        state.setLastCheck(100L);
        state.setLastFailure(50L);
        state.setFailureCount(2);
        state.setEtag("\"e1\"");
        state.setRuleCount(7);
        state.setSkipped(1);
        JSONObject json = MediaUtils.updateStateToJson(state);
        // An unset lastModified is written as an empty string and read back as null. An unset
        // expiresHours is left out of the JSON altogether.
        assertEquals("", json.getString("lastModified"));
        assertFalse(json.has("expiresHours"));
        UpdateState read = MediaUtils.updateStateFromJson(json.put("expiresHours", 4));
        assertEquals(50L, read.getLastFailure());
        assertEquals("\"e1\"", read.getEtag());
        assertNull(read.getLastModified());
        assertEquals(1, read.getSkipped());
        assertEquals(Integer.valueOf(4), read.getExpiresHours());

        File dir = Files.createTempDirectory("lists").toFile();
        File list = new File(dir, "list.txt");
        // Leading whitespace before the first rule is tolerated. An HTML page after a blank line
        // is rejected as HTML, and an empty file is rejected as empty.
        Files.writeString(list.toPath(), "  ||ads.example^\n");
        MediaUtils.validateFilterList(list);
        Files.writeString(list.toPath(), "\n <html><body>Not found</body></html>");
        assertEquals("not a filter list (HTML)", assertThrows(IOException.class, () -> MediaUtils.validateFilterList(list)).getMessage());
        Files.writeString(list.toPath(), "");
        assertEquals("empty list", assertThrows(IOException.class, () -> MediaUtils.validateFilterList(list)).getMessage());
    }

    @Test
    public void downloadedFilesAreFoundAndDeleted() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "video.mp4");
        Files.writeString(file.toPath(), "data");
        // The storage kind is decided from the path: a plain path is a file, a media content URI
        // the media store, a documents-provider URI a document, and an empty path none.
        assertSame(StorageKind.FILE, MediaUtils.storageKindOf(file.getPath()));
        assertSame(StorageKind.MEDIA_STORE, MediaUtils.storageKindOf("content://media/external/downloads/5"));
        assertSame(StorageKind.DOCUMENT, MediaUtils.storageKindOf("content://com.android.externalstorage.documents/document/x"));
        assertNull(MediaUtils.storageKindOf(""));
        // A plain file is found, deleted, and then reported missing.
        assertTrue(MediaUtils.fileExists(context, file.getPath()));
        MediaUtils.deleteFile(context, file.getPath());
        assertFalse(file.exists());
        assertFalse(MediaUtils.fileExists(context, file.getPath()));
        // No provider answers here: the item counts as missing and its deletion fails quietly.
        assertFalse(MediaUtils.fileExists(context, "content://media/external/downloads/5"));
        MediaUtils.deleteFile(context, "content://com.android.externalstorage.documents/document/x");
        assertFalse(MediaUtils.fileExists(context, ""));
    }

    @Test
    public void videoRequestHeaders() {
        // The page URL is given and the user agent is blank.
        VideoRequest video = new VideoRequest("https://cdn.example/v.mp4", StreamType.FILE, null, "https://site.example/p", " ",
                null, null, null, new ArrayList<>());
        // Referer comes from the page, the blank user agent adds no header, and the cookie is sent
        // as given. With an empty cookie only Referer is left.
        Map<String, String> headers = MediaUtils.buildHeaders(video, "id=1");
        assertEquals("https://site.example/p", headers.get("Referer"));
        assertFalse(headers.containsKey("User-Agent"));
        assertEquals("id=1", headers.get("Cookie"));
        assertEquals(1, MediaUtils.buildHeaders(video, "").size());
    }

    @Test
    public void callOnHandlerWaitsForTheOtherThread() throws Exception {
        HandlerThread thread = new HandlerThread("worker");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        try {
            // The call runs on the worker thread, and the caller waits for its value.
            assertSame(thread, MediaUtils.callOnHandler(handler, Thread::currentThread));
            // A checked exception thrown on the worker reaches the caller wrapped in a
            // RuntimeException, with the original as its cause.
            RuntimeException failure = assertThrows(RuntimeException.class, () -> MediaUtils.callOnHandler(handler, () -> {
                throw new IOException("no disk");
            }));
            assertEquals("no disk", failure.getCause().getMessage());
            // The handler's own thread runs the call at once.
            Handler main = new Handler(android.os.Looper.getMainLooper());
            assertSame(Thread.currentThread(), MediaUtils.callOnHandler(main, Thread::currentThread));
        } finally {
            // Quitting in finally stops the worker even when an assertion fails.
            thread.quit();
        }
    }

    @Test
    public void homePageGetsTheSearchEngine() throws Exception {
        try (TestServer server = new TestServer()) {
            // The browser opens the server's /home page. The search-engine task acts only on that
            // page, as the last check shows after the URL changes.
            MainActivity activity = Browser.start(server, server.page("/home", "Home", ""));
            WebTab tab = Browser.current(activity);
            List<Object> sent = new ArrayList<>();
            // The port records every message the home-page delegate posts to it.
            WebExtension.Port port = new WebExtension.Port("home", new WebExtension.PortDelegate() {
                @Override
                public void onPortMessage(Object message, WebExtension.Port port) {
                    sent.add(message);
                }
            });
            GeckoWebEngine engine = (GeckoWebEngine) tab.webEngine;
            engine.setAppHomePagePortDelegate(new HomePagePortDelegate(port, engine));
            // The task stores the template and sends one eval message that calls applySearchEngine
            // with the JSON-quoted URL and the name.
            new DispatchTask(tab, "Example", "https://search.example/?q={query}", tab).run();

            AppSettings settings = AppSettings.Companion.get(activity);
            assertEquals("https://search.example/?q={query}", settings.getSearchEngine());
            assertEquals(1, sent.size());
            assertEquals("applySearchEngine(" + JSONObject.quote("https://search.example/?q={query}") + ", \"Example\")",
                    ((JSONObject) sent.get(0)).getString("eval"));

            // While locked, the stored engine stays and is only pushed to the page.
            AppContextHolder.searchEngineLocked = true;
            // Resetting the static flag in finally keeps the lock from leaking into other tests.
            try {
                new DispatchTask(tab, "Other", "https://other.example/?q={query}", tab).run();
            } finally {
                AppContextHolder.searchEngineLocked = false;
            }
            assertEquals("Example", settings.getSearchEngineName());
            assertEquals(2, sent.size());

            // Another page is left alone.
            tab.url = server.url("/other");
            // The name and template match the locked attempt, so only the changed URL explains why
            // no third message is sent.
            new DispatchTask(tab, "Other", "https://other.example/?q={query}", tab).run();
            assertEquals(2, sent.size());
        }
    }
}
