package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The jobs of the merged object kinds that run without the merged classes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class MergedObjectsTest {
    /** MainActivity's shared services (MultiTaskRunnable 12 and 16) are made once, from the activity's own models. */
    @Test
    public void activityServicesMadeOnceFromTheActivity() throws Exception {
        try (TestServer server = new TestServer()) {
            server.page("/home", "Home", "Welcome");
            MainActivity activity = Browser.start(server, server.url("/home"));
            SuppliedValue services = new SuppliedValue(activity, new MainTask(new MainScreenModule(activity), (byte) 6));
            assertFalse(services.isInitialized());
            ActivityServices made = (ActivityServices) services.getValue();
            assertSame(activity, made.activity);
            assertSame(activity.getSettingsModel(), made.settings);
            assertFalse("a TV screen is not compact", made.compactMode);
            assertTrue(services.isInitialized());
            assertSame(made, services.getValue());
        }
    }
}
