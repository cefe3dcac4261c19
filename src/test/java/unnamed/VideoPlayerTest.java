/*
 * Tests the built-in video player under Robolectric, both on its own through PlayerController and
 * through MainActivity's videos panel, player screen and site settings. Clips come from a
 * TestServer. Each test instance has its own server and controller, and close releases both after
 * every test. play serves a 2 s MP4 at a path, hands a VideoRequest for it to the controller and
 * returns the state. snapshot always reads the session's current state anew. advanceUntil moves
 * the main looper's clock forward so playback time passes, while Wait.until only runs the work
 * already due.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.media3.common.Player;

import com.sylador.tvwebbrowser.TVBro;
import com.sylador.tvwebbrowser.activity.PictureInPictureActivity;
import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.PlayerPanelView;
import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;
import com.sylador.tvwebbrowser.activity.main.view.SiteSettingsView;
import com.sylador.tvwebbrowser.activity.main.view.VideosPanelView;
import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.mozilla.geckoview.WebExtension;

/** The built-in player's controller on video files served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private final TestServer server;
    /**
     * The controller is built on the Robolectric application and is shared by the helper methods
     * and the test that follows.
     */
    private final PlayerController controller = new PlayerController(RuntimeEnvironment.getApplication());

    public VideoPlayerTest() throws Exception {
        this.server = new TestServer();
    }

    @After
    public void close() {
        // This runs after every test, including failing ones, so no player or server outlives its
        // test.
        this.controller.release();
        this.server.close();
    }

    private PlaybackSnapshot play(String path) {
        // /missing.mp4 only gets an address and nothing is put there. Any other path gets a 2000
        // ms MP4, and put returns its URL.
        String url = path.equals("/missing.mp4") ? this.server.url(path)
                : this.server.put(path, "video/mp4", TestVideo.mp4(2000));
        // The request uses StreamType.FILE and the title "Clip"; the other fields are null or
        // empty.
        this.controller.play(new VideoRequest(url, StreamType.FILE, "Clip", null, null, null, null, null,
                Collections.emptyList()), 0);
        return snapshot();
    }

    private PlaybackSnapshot snapshot() {
        // Each call reads the latest PlaybackSnapshot, so callers see changes made since their
        // last read.
        return this.controller.session.state.getValue();
    }

    /** Runs the main looper with the clock moving on until cond holds. */
    private static void advanceUntil(BooleanSupplier cond) throws InterruptedException {
        // The limit is 10 s of wall-clock time, not of the looper's clock, which moves faster.
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            assertTrue("condition not met in 10 s", System.currentTimeMillis() < end);
            // Each pass moves the main looper's clock 100 ms and runs what falls due, so the
            // player's time advances. The short sleep leaves time for work posted from threads
            // outside the main looper.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    @Test
    public void playsAServedVideoWithItsTitleAndTime() throws Exception {
        play("/clip.mp4");
        // The title is in the snapshot right after play, before the looper has run.
        assertEquals("Clip", snapshot().request.title);
        advanceUntil(() -> snapshot().info.isPlaying);
        // 2.0 s is the 2000 ms clip from TestVideo.mp4(2000).
        assertEquals(2.0, snapshot().info.duration, 0.0);
        // positionAt extrapolates from the snapshot's timestamp while playing. Asking 500 ms past
        // now at rate 1 must give at least position + 0.5, since the timestamp is not later than
        // now.
        double at = snapshot().info.positionAt(SystemClock.elapsedRealtime() + 500);
        assertTrue(at >= snapshot().info.position + 0.5);
        advanceUntil(() -> snapshot().completed);
        // When the clip completes, the position is exactly the duration and no error is set.
        assertEquals(2.0, snapshot().info.position, 0.0);
        assertNull(snapshot().error);
    }

    @Test
    public void seeksWithinTheVideo() throws Exception {
        play("/clip.mp4");
        advanceUntil(() -> snapshot().info.duration != null);
        // Pausing first keeps the position still, so the second assertion can expect 1.5 one
        // second later.
        this.controller.player.pause();
        this.controller.player.seekTo(1500);
        // The test waits until the player is ready after the seek before it reads the snapshot's
        // position.
        advanceUntil(() -> this.controller.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(1.5, snapshot().info.position, 0.0);
        assertEquals(1.5, snapshot().info.positionAt(SystemClock.elapsedRealtime() + 1000), 0.0);
    }

    @Test
    public void speedAndRepeatReachThePlayback() throws Exception {
        play("/clip.mp4");
        this.controller.player.setPlaybackSpeed(2f);
        this.controller.player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // The speed reaches the snapshot only after the looper runs, so the test waits for both
        // playing and a rate of 2.0.
        advanceUntil(() -> snapshot().info.isPlaying && snapshot().info.rate == 2.0);
        PlaybackInfo info = snapshot().info;
        // At rate 2.0, 500 ms past the timestamp is 1.0 s of video: 0.5 × 2.0.
        assertEquals(info.position + 1.0, info.positionAt(info.timestamp + 500), 1e-9);
        // Played round more than once: a repeated video never completes.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // At double speed the 2 s clip loops about once per second, so after 3 s the position has
        // wrapped below 1000 ms.
        advanceUntil(() -> this.controller.player.getCurrentPosition() < 1000);
        assertFalse(snapshot().completed);
    }

    @Test
    public void pictureInPictureTakesTheHandedOverPlayer() throws Exception {
        play("/clip.mp4");
        // PipPlayerHolder.player is a static slot that the picture-in-picture activity reads when
        // it is set up.
        PipPlayerHolder.player = this.controller;
        ActivityController<PictureInPictureActivity> window =
                Robolectric.buildActivity(PictureInPictureActivity.class).setup();
        PictureInPictureActivity activity = window.get();
        // The activity takes over the handed controller and its player, and it registers itself in
        // PipPlayerHolder.activity.
        assertSame(this.controller, activity.playerController);
        assertSame(this.controller.player, activity.playerView.getPlayer());
        assertSame(activity, PipPlayerHolder.activity.get());
        assertTrue(activity.isInPictureInPictureMode());
        // Pausing and then stopping the window clears the slot, releases the controller's player
        // and finishes the activity.
        window.pause().stop();
        assertNull(PipPlayerHolder.player);
        assertNull(this.controller.player);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingFileIsToldAsFailed() throws Exception {
        play("/missing.mp4");
        advanceUntil(() -> snapshot().error != null);
        // An address that the server holds nothing for gives the player_error_not_found string as
        // the error, and playback does not start.
        assertEquals(StringResources.player_error_not_found, (int) snapshot().error);
        assertFalse(snapshot().info.isPlaying);
    }

    @Test
    @Config(qualifiers = "television")
    public void theVideosButtonListsThePageVideosAndPlaysOneUntilBack() throws Exception {
        // The served URL is reused in the content script report below and checked against the
        // played request.
        String url = this.server.put("/clip.mp4", "video/mp4", TestVideo.mp4(2000));
        MainActivity activity = Browser.start(this.server, this.server.page("/home", "Home", ""));
        ScreenHolder holder = activity.screen.holder;
        // The page's content script reports its video element.
        JSONObject report = new JSONObject().put("title", "Clip")
                .put("videos", new JSONArray().put(new JSONObject().put("url", url).put("element", true)));
        VideosPanelView panel = holder.videosPanel;
        // The panel opens before any video is known, so its empty-state text holds the focus.
        holder.bar.getVideosButton().performClick();
        assertTrue(panel.binding.tvEmpty.hasFocus());
        ((GeckoWebEngine) Browser.current(activity).webEngine).onFrameVideos(new WebExtension.Port("content", null),
                MediaUtils.parseVideos(report));
        // The report reached the current tab's engine through onFrameVideos; idling 500 ms lets
        // the panel add its row.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(panel.isOpen());
        // One reported video gives one row.
        assertEquals(1, panel.binding.rvItems.getChildCount());
        // The panel opened on no videos: its first row takes the focus.
        assertTrue(panel.binding.rvItems.getChildAt(0).hasFocus());
        // A row click opens a popup menu, and its first entry plays the video in the built-in
        // player.
        panel.binding.rvItems.getChildAt(0).performClick();
        activity.screen.popupMenu.binding.llMenu.getChildAt(0).performClick();
        PlayerScreenView player = holder.playerScreen;
        assertTrue(player.isShowing());
        // siteMode is false because the video was opened from the panel, not taken over from the
        // site.
        assertFalse(player.siteMode);
        advanceUntil(() -> player.playerController.session.state.getValue().info.isPlaying);
        assertEquals(url, player.playerController.session.state.getValue().request.url);
        // The menu key reaches the player through the activity and opens its menu.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // The menu key opened the player's own panel.
        assertTrue(player.playerViews.panel.isOpen());
        // Back closes the player screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(player.isShowing());
        // Another tab's page has no videos.
        activity.screen.openInNewTab(this.server.page("/other", "Other", ""));
        // The panel follows the current tab, so after the new tab opens its list empties.
        Wait.until(() -> panel.adapter.getItemCount() == 0);
    }

    @Test
    @Config(qualifiers = "television")
    public void hlsAndDashVideosOpenInTheBuiltInPlayer() throws Exception {
        // The master playlist has one variant, low/index.m3u8, which lists two 2 s segments and
        // ends with ENDLIST.
        this.server.put("/hls/master.m3u8", "application/vnd.apple.mpegurl",
                "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=100000\nlow/index.m3u8\n");
        this.server.put("/hls/low/index.m3u8", "application/vnd.apple.mpegurl",
                "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\nseg0.mp4\n#EXTINF:2.0,\nseg1.mp4\n#EXT-X-ENDLIST\n");
        this.server.put("/hls/low/seg0.mp4", "video/mp4", TestVideo.mp4(2000));
        this.server.put("/hls/low/seg1.mp4", "video/mp4", TestVideo.mp4(2000));
        // The static MPD is 2 s long with one representation. The test only checks that this
        // manifest is fetched.
        this.server.put("/dash/clip.mpd", "application/dash+xml", "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\""
                + " mediaPresentationDuration=\"PT2S\"><Period><AdaptationSet mimeType=\"video/mp4\"><Representation id=\"1\""
                + " bandwidth=\"100000\" codecs=\"avc1.42C00A\"><BaseURL>clip.mp4</BaseURL></Representation></AdaptationSet></Period></MPD>");
        // The page has two video elements, HLS first and DASH second, and the test relies on panel
        // rows 0 and 1 in that order.
        MainActivity activity = Browser.start(this.server, this.server.page("/streams", "Streams",
                "<video src=\"/hls/master.m3u8\"></video><video src=\"/dash/clip.mpd\"></video>"));
        ScreenHolder holder = activity.screen.holder;
        PlayerScreenView player = holder.playerScreen;
        holder.bar.getVideosButton().performClick();
        Wait.until(() -> holder.videosPanel.binding.rvItems.getChildCount() == 2);

        holder.videosPanel.binding.rvItems.getChildAt(0).performClick();
        activity.screen.popupMenu.binding.llMenu.getChildAt(0).performClick();
        // The master playlist's first variant plays its segments in order.
        advanceUntil(() -> player.playerController.session.state.getValue().info.isPlaying);
        // 4.0 s is two segments of 2.0 s each.
        assertEquals(4.0, player.playerController.session.state.getValue().info.duration, 0.0);
        // The media playlist was fetched once and segments were requested from it.
        assertEquals(1, this.server.hits("/hls/low/index.m3u8"));
        assertTrue(this.server.hits("/hls/low/seg0.mp4") > 0);
        activity.getOnBackPressedDispatcher().onBackPressed();

        holder.bar.getVideosButton().performClick();
        Wait.until(() -> holder.videosPanel.binding.rvItems.getChildCount() == 2);
        holder.videosPanel.binding.rvItems.getChildAt(1).performClick();
        activity.screen.popupMenu.binding.llMenu.getChildAt(0).performClick();
        assertTrue(player.isShowing());
        // For DASH, the check stops at the manifest being fetched once.
        advanceUntil(() -> this.server.hits("/dash/clip.mpd") == 1);
    }

    @Test
    @Config(qualifiers = "television")
    public void theSitesPlayerChoiceDecidesWhereItsAutoplayVideoPlays() throws Exception {
        String url = this.server.put("/clip.mp4", "video/mp4", TestVideo.mp4(2000));
        // Started on the page: without a choice the built-in player takes the site's autoplay video.
        MainActivity activity = Browser.start(this.server, this.server.page("/clip", "Clip", "<video src=\"/clip.mp4\" autoplay></video>"));
        PlayerScreenView player = activity.screen.holder.playerScreen;
        // The page's autoplay video opens the player screen on its own, without the videos panel.
        Wait.until(player::isShowing);
        // siteMode marks a video taken over from the site, as opposed to one picked from the
        // panel.
        assertTrue(player.siteMode);
        advanceUntil(() -> player.playerController.session.state.getValue().info.isPlaying);
        assertEquals(url, player.playerController.session.state.getValue().request.url);

        // Its menu gives the site's videos to the site's player: the page loads again and plays its own.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        PlayerPanelView menu = player.playerViews.panel;
        // Rows are picked by their text: the player choice for this site is set to "Site player".
        MenusTest.pick(menu.rows, "Player for this site");
        MenusTest.pick(menu.rows, "Site player");
        assertFalse(player.isShowing());
        assertEquals(Boolean.FALSE, TVBro.instance.component.hostSettings.getBuiltInPlayer("127.0.0.1"));
        // The second hit is the reload after the choice. Once it has finished loading, the
        // autoplay video stays in the page and the player does not show.
        Wait.until(() -> this.server.hits("/clip") == 2 && !Browser.current(activity).loading);
        assertFalse(player.isShowing());

        // "Built-in player" in the site panel: the page loads again, its video in the built-in player.
        activity.screen.holder.bar.getSiteButton().performClick();
        ((SiteSettingsView) activity.screen.menus().getSitePanel().getPanel()).playerRow.performClick();
        // "Built-in player" from the site panel's player row reloads the page again, and its video
        // opens in the player.
        MenusTest.pick(activity.screen.popupMenu.binding.llMenu, "Built-in player");
        Wait.until(player::isShowing);
        // The three loads are the start, the reload after "Site player" and the reload after
        // "Built-in player".
        assertEquals(3, this.server.hits("/clip"));
    }
}
