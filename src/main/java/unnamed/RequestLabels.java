package unnamed;

import android.net.Uri;

import java.util.Locale;

/** A short word for a video's kind, for the player's subtitle. */
public final class RequestLabels {
    private RequestLabels() {
    }

    /** "HLS" or "DASH" for streams, a file's extension in capitals ("MP4"), null for the rest. */
    public static String describe(VideoRequest request) {
        switch (request.type) {
            case HLS:
                return "HLS";
            case DASH:
                return "DASH";
            case FILE:
                String name = Uri.parse(request.url).getLastPathSegment();
                int dot = name == null ? -1 : name.lastIndexOf('.');
                return dot < 0 || dot == name.length() - 1 ? null : name.substring(dot + 1).toUpperCase(Locale.ROOT);
            default:
                return null;
        }
    }
}
