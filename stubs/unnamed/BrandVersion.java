package unnamed;

/**
 * Stand-in for the WebView support library's brand and version pair of the user agent metadata
 * (androidx.webkit, served by no registry here).
 */
public final class BrandVersion {
    public final String brand;
    public final String majorVersion;
    public final String fullVersion;

    public BrandVersion(String brand, String majorVersion, String fullVersion) {
        this.brand = brand;
        this.majorVersion = majorVersion;
        this.fullVersion = fullVersion;
    }
}
