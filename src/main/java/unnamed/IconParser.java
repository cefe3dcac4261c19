package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.io.TextStreamsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the icons a page names: its link elements whose rel is an icon type, and the icons of the
 * web app manifest it links.
 */
public final class IconParser {
    /** The rel values of icon links, lower case with single spaces. */
    public static final Set<String> iconTypes = new HashSet<>(Arrays.asList(
            "icon", "shortcut icon", "apple-touch-icon", "apple-touch-icon-precomposed"));
    private static final Pattern LINK = Pattern.compile("<link\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s\"'>]+)");

    /** The page's icons, resolved against baseUrl, and the manifest's address (null when none). */
    public final Pair<ArrayList<ImageResource>, String> parseHtml(URL baseUrl, BufferedReader reader) throws IOException {
        ArrayList<ImageResource> icons = new ArrayList<>();
        String manifest = null;
        Matcher link = LINK.matcher(TextStreamsKt.readText(reader));
        while (link.find()) {
            Map<String, String> attributes = attributes(link.group());
            String rel = attributes.get("rel");
            String href = attributes.get("href");
            if (rel == null || href == null || href.isEmpty()) {
                continue;
            }
            rel = rel.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
            if (iconTypes.contains(rel)) {
                try {
                    icons.add(new ImageResource(href, attributes.get("type"), rel, attributes.get("sizes"), baseUrl, 32));
                } catch (MalformedURLException e) {
                    // A link whose address does not resolve names no icon.
                }
            } else if (rel.equals("manifest") && manifest == null) {
                manifest = href;
            }
        }
        return new Pair<>(icons, manifest);
    }

    /** The icons of a web app manifest, resolved against its address. */
    public static ArrayList<ImageResource> parseManifest(URL manifestUrl, BufferedReader reader) throws IOException, JSONException {
        ArrayList<ImageResource> icons = new ArrayList<>();
        JSONArray entries = new JSONObject(TextStreamsKt.readText(reader)).optJSONArray("icons");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String src = entry.optString("src", "");
            if (!src.isEmpty()) {
                icons.add(new ImageResource(src, entry.has("type") ? entry.getString("type") : null,
                        entry.has("sizes") ? entry.getString("sizes") : null, manifestUrl, ImageType.LINK, false));
            }
        }
        return icons;
    }

    /** The attributes of one tag, names in lower case, values unquoted with &amp; decoded. */
    private static Map<String, String> attributes(String tag) {
        Map<String, String> attributes = new HashMap<>();
        Matcher attribute = ATTRIBUTE.matcher(tag);
        while (attribute.find()) {
            String value = attribute.group(2);
            if (value.startsWith("\"") || value.startsWith("'")) {
                value = value.substring(1, value.length() - 1);
            }
            attributes.put(attribute.group(1).toLowerCase(Locale.ROOT), value.replace("&amp;", "&"));
        }
        return attributes;
    }
}
