/*
 * Robolectric test: it stores a local test server page as the home page, starts MainActivity,
 * waits for the title view to fill, then checks the shown title and the current tab's URL.
 */
package com.sylador.tvwebbrowser.activity.main;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettings;
import unnamed.SettingKey;
import unnamed.TestServer;
import unnamed.ViewIds;
import unnamed.Wait;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensTheHomePageAndShowsItsTitle() throws Exception {
        try (TestServer server = new TestServer()) {
            String home = server.page("/home", "Loopback Home", "hello");
            // Committed before the activity is built, so its first load reads this home page.
            AppSettings.Companion.get(RuntimeEnvironment.getApplication()).prefs.edit()
                    .putString(SettingKey.HOME_PAGE_URL.name(), home).commit();

            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            TextView title = activity.findViewById(ViewIds.tvTitle);
            // Pages load asynchronously, so the test waits for a non-empty title before asserting.
            Wait.until(() -> title.getText().length() > 0);

            assertEquals("Loopback Home", title.getText().toString());
            assertEquals(home, activity.screen.tabsModel.currentTab.value.url);
        }
    }
}
