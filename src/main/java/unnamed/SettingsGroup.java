package unnamed;

import java.util.List;

/** Rows shown together under a title; a null title shows none. */
public final class SettingsGroup {
    public final String title;
    public final List<SettingItem> items;

    public SettingsGroup(String title, List<SettingItem> items) {
        this.title = title;
        this.items = items;
    }
}
