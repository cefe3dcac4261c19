package unnamed;

import android.view.View;

/**
 * Callbacks a panel uses to report dismissal, item changes and selection changes.
 */
public interface PanelListener {
    void onDismissed(Toggle reason);
    void onItemTitle(SettingKey key, String title);
    void onItemCount(SettingKey key, int count);
    void onItemIndex(SettingKey key, int index);
    void onItemViewBound(SettingItem item, View view);
    void onSelectionChanged(SwitchItem result);
}
