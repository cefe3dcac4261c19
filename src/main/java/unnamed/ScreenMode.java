package unnamed;

/** The profile on screen: the main one, or the kids profile that only the PIN leaves. */
public enum ScreenMode {
    MAIN(false),
    KIDS(true);

    public final boolean isKids;

    ScreenMode(boolean isKids) {
        this.isKids = isKids;
    }

    /** The kids profile downloads only while its setting allows it. */
    public final boolean downloadsAllowed() {
        return !this.isKids || AppState.settings.prefs.getBoolean(SettingKey.KIDS_DOWNLOADS.name(), false);
    }
}
