/*
 * Describes an image referenced from a page, taking its final URL, MIME type and largest declared
 * size from raw attribute values. The main constructor picks the largest valid WxH pair from sizes
 * and resolves the source against baseUrl unless it is a data: URL. When no MIME type was given,
 * it guesses one from the file extension. The second constructor maps bit 32 of defaultType to
 * ImageType.LINK and always builds a non-inline resource.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class ImageResource {
    public int width;
    public int height;
    public String url;
    public final boolean isInline;
    public String mimeType;
    public final ImageType type;

    /**
     * @param sizes A space-separated string of 'WxH' pairs.
     */
    public ImageResource(
            String src, String mimeType, String sizes, URL baseUrl, ImageType type, boolean inline)
            throws MalformedURLException {
        this.url = src;
        this.mimeType = mimeType;
        this.type = type;
        this.isInline = inline;
        if (sizes != null) {

            // Acquiring largest size from 'sizes' attribute
            String trimmed = StringsKt.trim((CharSequence) sizes).toString();
            // The string is trimmed and then split on runs of whitespace, so an empty or
            // single-token string becomes a one-element list.
            Pattern whitespace = Pattern.compile("\\s+");
            Matcher matcher = whitespace.matcher(trimmed);
            List pairs = null;
            if (!matcher.find()) {
                pairs = Collections.singletonList(trimmed);
            } else {
                ArrayList parts = new ArrayList(10);
                int start = 0;
                do {
                    parts.add(trimmed.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                parts.add(trimmed.subSequence(start, trimmed.length()).toString());
                pairs = parts;
            }

            for (Object pair : pairs) {
                // Lowercasing lets both 32x24 and 32X24 split on 'x'. A token such as any or
                // 16x16x2 does not give exactly two parts and is skipped, as are non-numeric or
                // non-positive parts.
                String lower = ((String) pair).toLowerCase(Locale.ROOT);
                List<String> wh = StringsKt.split(lower, new char[]{ 'x' }, false, 0);
                if (wh.size() == 2) {
                    Integer widthInt = StringsKt.toIntOrNull(wh.get(0));
                    if (widthInt == null) {
                        continue;
                    } else {
                        int width = widthInt;
                        Integer heightInt = StringsKt.toIntOrNull(wh.get(1));
                        if (heightInt == null) {
                            continue;
                        } else {
                            int height = heightInt;
                            if (width > 0 && height > 0) {
                                // Width and height start at 0, and a pair replaces the current one
                                // only when its larger side is strictly larger, so ties keep the
                                // earlier pair; for example, 16x16 32x24 24x32 ends at 32x24.
                                if (Math.max(width, height) > Math.max(this.width, this.height)) {
                                    this.width = width;
                                    this.height = height;
                                }
                            } else {
                                continue;
                            }
                        }
                    }
                }
            }
        }

        // Resolving relative URLs
        if (baseUrl != null && !StringsKt.startsWith(this.url, "data:", true)) {
            // The resolved string replaces url, so the extension lookup below sees the absolute
            // address.
            this.url = new URL(baseUrl, this.url).toString();
        }

        // Guessing MIME type, if missing
        if (this.mimeType == null) {
            // Only png, jpg, jpeg, ico, gif and svg are mapped; any other extension leaves mimeType
            // null.
            String extension = MimeTypeMap.getFileExtensionFromUrl(this.url);
            if (extension != null) {
                this.mimeType = extension.equalsIgnoreCase("png") ? "image/png" :
                        extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") ? "image/jpeg" :
                                extension.equalsIgnoreCase("ico") ? "image/x-icon" :
                                        extension.equalsIgnoreCase("gif") ? "image/gif" :
                                                extension.equalsIgnoreCase("svg") ? "image/svg+xml" :
                                                        null;
            }
        }
    }

    public ImageResource(
            String src, String mimeType, String rel, String sizes, URL baseUrl, int defaultType) throws MalformedURLException {
        this(src, mimeType, sizes, baseUrl, (defaultType & 32) != 0 ? ImageType.LINK : ImageType.DEFAULT, false);
    }

    /**
     * Returns the larger side of the chosen size, or 0 when no valid pair was found.
     */
    public final int getMaxDimension() {
        return Math.max(width, height);
    }
}
