package unnamed;

/**
 * One row of the settings screen. Rows are told apart by getKeyName(), the setting's key name
 * unless an item tells several rows of one key apart.
 */
public abstract class SettingItem {
    public abstract SettingKey getKey();

    public abstract String getTitle();

    public abstract String getSummary();

    public String getKeyName() {
        return getKey().name();
    }

    /** True when a change takes effect only after the activity restarts. */
    public boolean isRestart() {
        return false;
    }
}
