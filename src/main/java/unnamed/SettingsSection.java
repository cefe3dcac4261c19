package unnamed;

/** A category of the settings screen, in the order the screen lists them. */
public enum SettingsSection {
    SEARCH_AND_HOME(StringResources.settings_search_and_home),
    SITES(StringResources.settings_sites),
    REMOTE(StringResources.settings_remote),
    ADVANCED(StringResources.settings_advanced),
    ABOUT(StringResources.settings_about);

    public final int titleRes;

    SettingsSection(int titleRes) {
        this.titleRes = titleRes;
    }
}
