package unnamed;

import java.util.Locale;

/** A downloads list filter by kind of file, told by type or name; no filter lists all. */
public enum DownloadFilter {
    APPS,
    DOCUMENTS,
    IMAGES,
    VIDEO,
    OTHER;

    public static DownloadFilter of(DownloadSnapshot item) {
        String type = item.mimeType == null ? "" : item.mimeType.toLowerCase(Locale.ROOT);
        String name = item.filename.toLowerCase(Locale.ROOT);
        if (type.equals("application/vnd.android.package-archive") || name.endsWith(".apk")) {
            return APPS;
        }
        if (type.startsWith("image/")) {
            return IMAGES;
        }
        if (type.startsWith("video/") || item.streamSpec != null) {
            return VIDEO;
        }
        if (type.startsWith("text/") || type.equals("application/pdf") || type.contains("document") || type.contains("msword")
                || name.endsWith(".pdf") || name.endsWith(".txt") || name.endsWith(".doc") || name.endsWith(".docx")) {
            return DOCUMENTS;
        }
        return OTHER;
    }

    /** The filter's label, "All" for none. */
    public static int title(DownloadFilter filter) {
        if (filter == null) {
            return StringResources.filter_all;
        }
        switch (filter) {
            case APPS:
                return StringResources.filter_apps;
            case DOCUMENTS:
                return StringResources.filter_documents;
            case IMAGES:
                return StringResources.filter_images;
            case VIDEO:
                return StringResources.filter_video;
            default:
                return StringResources.filter_other;
        }
    }
}
