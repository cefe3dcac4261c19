package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/** What tells a page's video stream type apart: the path of its address and the MIME types of HLS and XML playlists. */
public final class ExtensionTable {
    public static final List<String> hlsMimeTypes = Arrays.asList("application/vnd.apple.mpegurl", "application/x-mpegurl",
            "audio/mpegurl", "audio/x-mpegurl");
    public static final List<String> xmlMimeTypes = Arrays.asList("application/xml", "text/xml");

    private ExtensionTable() {
    }

    /** The path of an http(s) address; null for any other address. */
    public static String pathOf(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) ? uri.getPath() : null;
    }
}
