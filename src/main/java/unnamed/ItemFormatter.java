/*
 * Builds a download's one-line caption from a DownloadItem, with the size part and the state part
 * each switched on by its own flag and joined by a middle dot.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;

/** A download's caption: its size, and its state when it is not done. */
public final class ItemFormatter {
    public final Context context;

    public ItemFormatter(Context context) {
        this.context = context;
    }

    public static String describe(ItemFormatter formatter, DownloadItem item, boolean withSize, boolean withState) {
        Context context = formatter.context;
        StringBuilder text = new StringBuilder();
        if (withSize) {
            // Status 3 shows the item's size, and any other status shows the bytes received so
            // far.
            text.append(Formatter.formatShortFileSize(context, item.getStatus() == 3 ? item.getSize() : item.getBytesReceived()));
        }
        if (withState && item.getStatus() != 3) {
            // The separator is added only after a size, so a caption with no size starts with the
            // state text.
            if (text.length() > 0) {
                text.append(" · ");
            }
            text.append(context.getString(item.getStatus() == 4 ? StringResources.download_failed
                    : item.getStatus() == 5 ? StringResources.download_cancelled : StringResources.downloading_named_file, item.getFilename()));
        }
        return text.toString();
    }
}
