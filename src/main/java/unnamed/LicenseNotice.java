package unnamed;

import android.content.res.AssetManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A third-party component's licence notice, as listed in the JSON files of assets/notices; only
 * id, name and license are required.
 */
public final class LicenseNotice {
    public final String id;
    public final String name;
    public final String license;
    public final String licenseFile;
    public final String copyright;
    public final String url;
    public final String includes;
    public final String note;

    public LicenseNotice(String id, String name, String license, String licenseFile, String copyright, String url,
            String includes, String note) {
        this.id = id;
        this.name = name;
        this.license = license;
        this.licenseFile = licenseFile;
        this.copyright = copyright;
        this.url = url;
        this.includes = includes;
        this.note = note;
    }

    public static String read(AssetManager assets, String path) throws IOException {
        try (InputStream in = assets.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** The field name of o, or null where o has none. */
    public static String optString(JSONObject o, String name) {
        return o.isNull(name) ? null : o.optString(name);
    }
}
