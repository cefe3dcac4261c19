package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.TVBro;
import com.sylador.tvwebbrowser.activity.main.view.PhoneTabSwitcher;

import java.util.ArrayList;

/**
 * The phone tab switcher's buttons, by kind: 0 turns incognito mode for new tabs on or off, 1
 * closes every tab, 2 opens a new tab and shows it, 3 closes the switcher.
 */
public final class SwitcherClickListener implements View.OnClickListener {
    public final PhoneTabSwitcher switcher;
    public final byte kind;

    public SwitcherClickListener(PhoneTabSwitcher switcher, byte kind) {
        this.switcher = switcher;
        this.kind = kind;
    }

    @Override
    public final void onClick(View button) {
        switch (this.kind) {
            case 0: {
                TVBro app = AppContextHolder.appContext;
                app.incognito = !app.incognito;
                button.setActivated(app.incognito);
                return;
            }
            case 1: {
                TabsModel model = this.switcher.controller;
                for (WebTab tab : new ArrayList<>(model.tabs)) {
                    model.closeTab(tab);
                }
                return;
            }
            case 2:
                this.switcher.callback.onNewTab();
                this.switcher.hide();
                return;
            default:
                this.switcher.hide();
        }
    }
}
