package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the send page's template: each {{key}} becomes its value, HTML-escaped; a key without a
 * value stays as written.
 */
public final class TemplateRenderer {
    private static final Pattern KEY = Pattern.compile("\\{\\{(\\w+)\\}\\}");

    private TemplateRenderer() {
    }

    public static String render(String template, Map<String, String> values) {
        Matcher matcher = KEY.matcher(template);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            String value = values.get(matcher.group(1));
            matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? matcher.group() : escape(value)));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /** "rtl" or "ltr", as the configuration's layout direction. */
    public static String layoutDirection(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? "rtl" : "ltr";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
