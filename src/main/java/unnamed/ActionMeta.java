/*
 * Maps each download action to the drawable and the string resource ids that show it, with two
 * switches over the same cases.
 */
package unnamed;

/** A download action's icon and label. */
public final class ActionMeta {
    private ActionMeta() {
    }

    /**
     * Returns a resource id from DrawableIds, not a drawable.
     */
    public static int icon(DownloadAction action) {
        switch (action) {
            case OPEN:
                return DrawableIds.ic_check;
            case CANCEL:
                return DrawableIds.ic_close;
            case DOWNLOAD_AGAIN:
                return DrawableIds.ic_downloads;
            case DELETE_FILE:
                return DrawableIds.ic_delete;
            // Every action other than the four named cases gets the clear icon; label's default
            // pairs it with remove_from_list, so both switches must keep the same cases.
            default:
                return DrawableIds.ic_clear;
        }
    }

    /**
     * Returns a string resource id; its cases must stay in step with icon so an action's label and
     * icon match.
     */
    public static int label(DownloadAction action) {
        switch (action) {
            case OPEN:
                return StringResources.open;
            case CANCEL:
                return StringResources.cancel_download;
            case DOWNLOAD_AGAIN:
                return StringResources.download_again;
            case DELETE_FILE:
                return StringResources.delete_file;
            default:
                return StringResources.remove_from_list;
        }
    }
}
