/*
 * Drives the app's main activity under Robolectric on a simulated TV screen and reports what it
 * shows. An optional url system property is stored in the app settings as the home page before the
 * activity is built. The test then waits for the title view to fill, prints every visible
 * non-empty text in the window's view tree, and draws the decor view into a bitmap saved as a PNG
 * at the shot path.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): opens MainActivity on the page -Durl gives, prints the screen's
 * visible texts and writes a screenshot to -Dshot (target/screenshot.png). It runs as on a TV
 * (landscape, 960x540 dp), whose action bar shows the page title.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class Launch {
    @Test
    public void launch() throws Exception {
        String url = System.getProperty("url");
        if (url != null) {
            // commit() writes synchronously, so the home page is stored before setupActivity below
            // creates the activity; without -Durl the stored setting is left as it is.
            AppSettings.Companion.get(RuntimeEnvironment.getApplication()).prefs.edit()
                    .putString(SettingKey.HOME_PAGE_URL.name(), url).commit();
        }
        // setupActivity takes the activity through create, start and resume, so its views are laid
        // out before they are read.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView title = activity.findViewById(ViewIds.tvTitle);
        // A non-empty title is the sign that the page loaded; the AssertionError from a timed-out
        // wait is caught so that the texts and the screenshot are still produced.
        try {
            Wait.until(() -> title.getText().length() > 0);
        } catch (AssertionError e) {
            System.out.println("(the page did not finish loading)");
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Bitmap.createBitmap rejects a width or height of zero, so a decor view that was never
        // measured still gets a 1x1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String shot = System.getProperty("shot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + shot);
    }

    /**
     * Depth-first, parent before children, in child order; an INVISIBLE or GONE view returns at
     * once, so nothing inside it is printed even if its children are marked visible.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
