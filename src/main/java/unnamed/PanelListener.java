package unnamed;

import android.view.View;

/**
 * Callbacks the settings rows use to report what the user switched, edited or chose in them.
 */
public interface PanelListener {
    void onToggleChanged(Toggle toggle);
    void onTextEdited(SettingKey key, String text);
    void onRangeChanged(SettingKey key, int value);
    void onOptionChosen(SettingKey key, int index);
    void onRowClicked(SettingItem item, View view);
    void onSwitchChanged(SwitchItem item);
}
