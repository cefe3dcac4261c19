package unnamed;

/**
 * A site's player choice as the menu shows it: the site's own choice (null for none) and the
 * default that applies without one (true for the built-in player).
 */
public final class SitePlayerChoice {
    public final String host;
    public final Boolean override;
    public final boolean builtInByDefault;

    public SitePlayerChoice(String host, Boolean override, boolean builtInByDefault) {
        this.host = host;
        this.override = override;
        this.builtInByDefault = builtInByDefault;
    }
}
