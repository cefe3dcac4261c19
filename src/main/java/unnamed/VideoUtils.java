package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.function.Consumer;

/** What can be done with a page's video besides playing it here. */
public final class VideoUtils {
    /** Takes the videos to download; the downloads part sets it. Until then no download starts. */
    public static Consumer<VideoRequest> downloads;

    private VideoUtils() {
    }

    /** A stream of known length can be saved whole; files always can. */
    public static boolean isDownloadable(VideoRequest video) {
        return video.type == StreamType.FILE || StreamChecks.isStreamable(video) && video.duration != null;
    }

    /** Hands video to the downloads; false when nothing takes it. */
    public static boolean download(VideoRequest video) {
        Consumer<VideoRequest> downloads = VideoUtils.downloads;
        if (downloads == null) {
            return false;
        }
        downloads.accept(video);
        return true;
    }

    /** Opens video in another app that plays it; tells when there is none. */
    public static boolean openInOtherApp(Context context, VideoRequest video) {
        String type = video.type == StreamType.HLS ? "application/x-mpegURL"
                : video.type == StreamType.DASH ? "application/dash+xml" : "video/*";
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(video.url), type);
        if (video.title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, video.title);
        }
        try {
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, StringResources.err_no_video_player, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
