package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Test
    public void backAndForwardWalkTheTabsHistory() throws Exception {
        try (TestServer server = new TestServer()) {
            String home = server.page("/home", "Home", "");
            String next = server.page("/next", "Next", "");
            MainActivity activity = Browser.start(server, home);
            activity.loadUrl(next);
            Browser.loaded(activity, next);

            activity.screen.holder.phoneBar.findViewById(ViewIds.ibBack).performClick();
            Browser.loaded(activity, home);
            assertEquals("Home", Browser.current(activity).title);
            activity.getTabsModel().goForward();
            Browser.loaded(activity, next);
            assertEquals("Next", Browser.current(activity).title);
        }
    }

    @Test
    public void refreshReloadsAPageAndStopsALoadingOne() throws Exception {
        try (TestServer server = new TestServer()) {
            String home = server.page("/home", "Home", "");
            MainActivity activity = Browser.start(server, home);
            server.page("/home", "Home again", "");
            activity.screen.holder.phoneBar.findViewById(ViewIds.ibRefresh).performClick();
            Wait.until(() -> Browser.current(activity).title.equals("Home again"));

            server.page("/home", "Never shown", "");
            activity.screen.holder.phoneBar.findViewById(ViewIds.ibRefresh).performClick();
            activity.screen.holder.phoneBar.findViewById(ViewIds.ibRefresh).performClick();
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            assertFalse(Browser.current(activity).loading);
            assertFalse(activity.getTabsModel().siteState.flow.getValue().loading);
            assertEquals("Home again", Browser.current(activity).title);
        }
    }
}
