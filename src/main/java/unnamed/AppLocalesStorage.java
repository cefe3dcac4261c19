package unnamed;

import android.content.Context;
import android.util.Xml;

import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * The parts of appcompat's app-locale storage that appcompat keeps package-private: the stored
 * locale tags and whether they were synced to the framework's locale service.
 */
public final class AppLocalesStorage {
    public static final String RECORD_FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";
    public static boolean frameworkSyncChecked;

    /**
     * The language tags stored in the record file's locales element, or "" when there are none.
     * An empty or unreadable record is deleted.
     */
    public static synchronized String readLocales(Context context) {
        String appLocales = "";
        try (FileInputStream in = context.openFileInput(RECORD_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    String value = parser.getAttributeValue(null, "application_locales");
                    appLocales = value != null ? value : "";
                    break;
                }
            }
        } catch (Exception e) {
            // A missing or unreadable record reads as no stored locales.
        }
        if (appLocales.isEmpty()) {
            context.deleteFile(RECORD_FILE);
        }
        return appLocales;
    }
}
