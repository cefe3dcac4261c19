/*
 * Holds an image source, its media type lowercased with the root locale (a null type stays null)
 * and its sizes. toString joins the fields with no separators and prints the sizes array's default
 * identity string, not its elements.
 */
package unnamed;

import java.util.Locale;

public final class GeckoImageResource {
    public final String src;
    public final String type;
    public final ImageSize[] sizes;

    public GeckoImageResource(String src, String type, ImageSize[] sizes) {
        this.src = src;
        this.type = type != null ? type.toLowerCase(Locale.ROOT) : null;
        this.sizes = sizes;
    }

    public final String toString() {
        return "ImageResource {src=" + this.src + "type=" + this.type + "sizes=" + this.sizes + "}";
    }
}
