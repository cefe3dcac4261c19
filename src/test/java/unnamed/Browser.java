package unnamed;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts MainActivity on a loopback home page, searches and suggestions pointed at the server. */
public final class Browser {
    private Browser() {
    }

    public static MainActivity start(TestServer server, String home) {
        AppSettings.Companion.get(RuntimeEnvironment.getApplication()).prefs.edit()
                .putString(SettingKey.HOME_PAGE_URL.name(), home)
                .putString(SettingKey.SEARCH_URL.name(), server.url("/search?q={query}"))
                .putString(SettingKey.SEARCH_SUGGEST_URL.name(), server.url("/suggest?q={query}"))
                .putString(AppSettings.UPDATE_URL, server.url("/latest_version.json"))
                .commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Wait.until(() -> current(activity) != null && current(activity).title.length() > 0);
        return activity;
    }

    public static WebTab current(MainActivity activity) {
        return activity.screen.tabsModel.currentTab.value;
    }

    /** Types text in the TV address field, which takes the focus, and presses the remote's Enter (down, then up). */
    public static void typeInActionBar(MainActivity activity, String text) {
        EditText field = activity.screen.holder.bar.addressField;
        assertTrue(field.requestFocus());
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Waits until the current tab has loaded url. */
    public static void loaded(MainActivity activity, String url) {
        Wait.until(() -> url.equals(current(activity).url) && !current(activity).loading);
    }
}
