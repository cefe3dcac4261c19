/*
 * Shares one pattern that captures the digits following "Chrome/" in text.
 */
package unnamed;

public abstract class ChromeVersionPatterns {
    public static final RegexWrapper chromeVersion = new RegexWrapper("Chrome/(\\d+)");
}
