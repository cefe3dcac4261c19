package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.sylador.tvwebbrowser.activity.main.view.PhoneActionsSheet;
import com.sylador.tvwebbrowser.activity.main.view.PhoneSiteSheet;

/**
 * Pads a sheet's panel once SheetMeasurer has sized it, kind naming the sheet: 4 the actions
 * sheet, kept below the top inset; 5 the main menu, whose bottom padding setInsets keeps, gets
 * nothing more; 7 the site settings, clear of the bottom inset.
 */
public final class MeasureCallback {
    public final Object sheet;
    public final byte kind;

    public MeasureCallback(Object sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    public final void apply(View panel) {
        switch (this.kind) {
            case 4: {
                PhoneActionsSheet sheet = (PhoneActionsSheet) this.sheet;
                panel.setPadding(sheet.paddingHorizontal, 0, sheet.paddingHorizontal, sheet.paddingBottom);
                ((FrameLayout.LayoutParams) panel.getLayoutParams()).topMargin = sheet.topInset;
                return;
            }
            case 7: {
                PhoneSiteSheet sheet = (PhoneSiteSheet) this.sheet;
                panel.setPadding(sheet.paddingHorizontal, 0, sheet.paddingHorizontal, sheet.paddingBottom + sheet.bottomInset);
                return;
            }
            default:
        }
    }
}
