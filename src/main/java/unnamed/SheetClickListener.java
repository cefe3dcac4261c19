package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.PhoneActionsSheet;
import com.sylador.tvwebbrowser.activity.main.view.PhoneMenuSheet;
import com.sylador.tvwebbrowser.activity.main.view.PhoneSiteSheet;

/**
 * A click on a sheet's scrim hides the sheet, kind naming it: 2 the actions sheet, 3 the main
 * menu, 4 the site settings.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final Object sheet;
    public final byte kind;

    public SheetClickListener(Object sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                ((PhoneActionsSheet) this.sheet).hide();
                return;
            case 3:
                ((PhoneMenuSheet) this.sheet).hide();
                return;
            default:
                ((PhoneSiteSheet) this.sheet).hide();
        }
    }
}
