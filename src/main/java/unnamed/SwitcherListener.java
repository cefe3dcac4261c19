package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.PhoneTabSwitcher;

/**
 * Keeps the phone tab switcher's cards in step with the model while it shows; kind 0 hears the
 * tabs, 1 the current tab, whose card is marked.
 */
public final class SwitcherListener implements ValueObserver {
    public final PhoneTabSwitcher switcher;
    public final byte kind;

    public SwitcherListener(PhoneTabSwitcher switcher, byte kind) {
        this.switcher = switcher;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        TabsAdapter adapter = this.switcher.adapter;
        if (this.kind == 0) {
            adapter.setTabs(this.switcher.controller.tabs);
        } else {
            adapter.notifyItemRangeChanged(0, adapter.items.size(), null);
        }
    }
}
