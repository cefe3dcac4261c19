package unnamed;

public abstract class ChromeVersionPatterns {
    public static final VersionRegex chromeVersion = new VersionRegex("Chrome/(\\d+)");
}
